package request.apirequests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import request.ServerRequestTypeImplementation;

/**
 * Targets one game by gameId. The no-argument constructor leaves gameId null, which Gson omits, so
 * set it before building the request.
 */
public class GetMovesRequest extends ServerRequestTypeImplementation {
	@SerializedName("gameId")
	@Expose
	private String gameId;

	/**
	 * Request all moves for a game
	 * 
	 * @param gameId
	 *            the game id to request the moves for
	 */
	public GetMovesRequest(String gameId) {
		this();
		setGameId(gameId);
	}

	public GetMovesRequest() {
		super("getMoves");
	}

	/**
	 * Gets the game for which the moves should be retrieved
	 * 
	 * @return the gameId
	 */
	public String getGameId() {
		return gameId;
	}

	/**
	 * Sets the game for which the moves should be retrieved
	 * 
	 * @param gameId
	 *            the game id to request the moves for
	 */
	public void setGameId(String gameId) {
		this.gameId = gameId;
	}
}
