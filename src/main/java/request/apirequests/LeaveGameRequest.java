package request.apirequests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import request.ServerRequestTypeImplementation;

/**
 * Request to leave/resign a game
 */
public class LeaveGameRequest extends ServerRequestTypeImplementation {
	@SerializedName("gameId")
	@Expose
	private String gameId;

	/**
	 * Request to leave/resign a game
	 * 
	 * @param gameId
	 *            the id of the game to leave
	 */
	public LeaveGameRequest(String gameId) {
		// Chains to the private constructor so the base name is set before the game id.
		this();
		setGameId(gameId);
	}

	/**
	 * Private, so callers must go through the constructor that takes a game id.
	 */
	private LeaveGameRequest() {
		super("leaveGame");
	}

	/**
	 * Gets the current game id to leave from
	 * 
	 * @return the gameId
	 */
	public String getGameId() {
		return gameId;
	}

	/**
	 * Sets the current game to leave from
	 * 
	 * @param gameId
	 *            the gameId to set
	 */
	public void setGameId(String gameId) {
		this.gameId = gameId;
	}
}
