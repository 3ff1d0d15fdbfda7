/*
 * Carries game-state events sent to the client: four string flags for leaving the game normally,
 * an opponent disconnect, an own disconnect and a change of opponent, plus the opponent's User.
 * Gson fills all of them through the exposed fields, and a field absent from the JSON stays null.
 * The accessors only get and set; no method here interprets the flag strings, so callers decide
 * what their values mean and must allow for null.
 */
package response.apiresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import user.User;

public class GameStateMessageResponse {

	private static final long serialVersionUID = 1L;

	@Expose
	@SerializedName("regularLeftGame")
	private String regularLeftGame;

	@Expose
	@SerializedName("opponentDisconnect")
	private String opponentDisconnect;
	
	@Expose
	@SerializedName("ownDisconnect")
	private String ownDisconnect;
	
	@Expose
	@SerializedName("opponentHasChanged")
	private String opponentHasChanged;
	
	/**
	 * Gson fills this User only when the JSON carries an opponent object; otherwise it stays null.
	 */
	@Expose
	@SerializedName("opponent")
	private User opponent;
	
	/**
	 * @return the regularLeftGame
	 */
	public String getRegularLeftGame() {
		return regularLeftGame;
	}
	

	/**
	 * @param regularLeftGame the regularLeftGame to set
	 */
	public void setRegularLeftGame(String regularLeftGame) {
		this.regularLeftGame = regularLeftGame;
	}


	/**
	 * @return the opponentDisconnect
	 */
	public String getOpponentDisconnect() {
		return opponentDisconnect;
	}

	/**
	 * @param opponentDisconnect the opponentDisconnect to set
	 */
	public void setOpponentDisconnect(String opponentDisconnect) {
		this.opponentDisconnect = opponentDisconnect;
	}

	/**
	 * @return the ownDisconnect
	 */
	public String getOwnDisconnect() {
		return ownDisconnect;
	}

	/**
	 * @param ownDisconnect the ownDisconnect to set
	 */
	public void setOwnDisconnect(String ownDisconnect) {
		this.ownDisconnect = ownDisconnect;
	}
	
	public String getOpponentHasChanged() {
		return opponentHasChanged;
	}
	
	public void setOpponentHasChanged(String opponentHasChanged) {
		this.opponentHasChanged = opponentHasChanged;
	}
	
	public User getOpponent(){
		return opponent;
	}
	
	public void setOpponent(User opponent){
		this.opponent = opponent;
	}


}
