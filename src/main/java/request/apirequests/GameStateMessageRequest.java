package request.apirequests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import request.ServerRequestTypeImplementation;

/**
 * Targets one game by gameId. The no-argument constructor leaves gameId null, which Gson omits, so
 * set it before sending.
 */
public class GameStateMessageRequest extends ServerRequestTypeImplementation {
	@SerializedName("gameId")
	@Expose
	private String gameId;

	/**
	 * Constructor for getting game state messages
	 * 
	 * @param gameId
	 *            ID of game
	 */
	public GameStateMessageRequest(String gameId) {
		this();
		setGameId(gameId);
	}

	public GameStateMessageRequest() {
		super("getGameStateMessages");
	}

	/**
	 * Get Game ID
	 * 
	 * @return the game ID
	 */
	public String getGameId() {
		return gameId;
	}

	/**
	 * Set the game the ID
	 * 
	 * @param gameId
	 *            the gameId to set
	 */
	public void setGameId(String gameId) {
		this.gameId = gameId;
	}
}
