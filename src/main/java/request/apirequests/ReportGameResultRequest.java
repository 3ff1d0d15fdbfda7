/*
 * A reportGameResult request that carries the game id, the opponent's id and the result as text.
 */
package request.apirequests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import request.ServerRequestTypeImplementation;

/**
 * Report the result of a game
 */
public class ReportGameResultRequest extends ServerRequestTypeImplementation {
	@SerializedName("gameId")
	@Expose
	private String gameId;
	@SerializedName("opponentId")
	@Expose
	private String opponentId;
	@SerializedName("result")
	@Expose
	private String result;

	/**
	 * result takes a GameResult constant's name, such as WON.
	 */
	public ReportGameResultRequest(String gameId, String opponentId, String result) {
		super("reportGameResult");
		this.gameId = gameId;
		this.opponentId = opponentId;
		this.result = result;
	}
}
