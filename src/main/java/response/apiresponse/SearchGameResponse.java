package response.apiresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import game.Game;

public class SearchGameResponse {

	/**
	 * Serial Version
	 */
	
	private static final long serialVersionUID = 1L;

	
	/**
	 * Game datastructure
	 */	
	@Expose
	@SerializedName("game")
	private Game game;
	
	/**
	 * Invitation rejected by user
	 */
	@Expose
	@SerializedName("invitationRejected")
	private String invitationRejected;

	/**
	 * @return the game
	 */
	public Game getGame() {
		return game;
	}

	/**
	 * @param game
	 *            the game to set
	 */
	public void setGame(Game game) {
		this.game = game;
	}


	/**
	 * @return the invitationRejected
	 */
	public String getInvitationRejected() {
		return invitationRejected;
	}

	/**
	 * @param invitationRejected the invitationRejected to set
	 */
	public void setInvitationRejected(String invitationRejected) {
		this.invitationRejected = invitationRejected;
	}

	@Expose
	@SerializedName("foundGame")
	private String foundMatch;
	
	@Expose
	@SerializedName("avgWaitingTime")
	private String waitingTime;
	
	/**
	 * @return foundMatch
	 */
	public String getFoundMatch() {
		return foundMatch;
	}
	
	/**
	 * @param foundMatch the foundMatch to set
	 */
	public void setFoundMatch(String foundMatch) {
		this.foundMatch = foundMatch;
	}

	/**
	 * @return the waitingTime
	 */
	public String getWaitingTime() {
		return waitingTime;
	}
	
	/**
	 * @param waitingTime the waitingTime to set
	 */
	public void setWaitingTime(String waitingTime) {
		this.waitingTime = waitingTime;
	}
	
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
}
