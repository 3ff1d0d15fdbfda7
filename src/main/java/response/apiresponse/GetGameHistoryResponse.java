/*
 * Gson target that reads the games array of a history reply into Game objects.
 */
package response.apiresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import game.Game;

import java.util.ArrayList;

public class GetGameHistoryResponse {
	@Expose
	@SerializedName("games")
	private ArrayList<Game> games;
}
