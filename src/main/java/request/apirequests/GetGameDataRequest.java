package request.apirequests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import request.ServerRequestTypeImplementation;

/**
 * Request the letter, the categories and the answers of a game
 */
public class GetGameDataRequest extends ServerRequestTypeImplementation {
	@SerializedName("gameId")
	@Expose
	private String gameId;
	@SerializedName("userId")
	@Expose
	private String userId;

	public GetGameDataRequest(String gameId, String userId) {
		super("getGameData");
		this.gameId = gameId;
		this.userId = userId;
	}
}
