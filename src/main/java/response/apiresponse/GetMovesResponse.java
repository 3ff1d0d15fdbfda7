/*
 * Gson target that reads a reply's moves array into Move objects; getMoves returns that same list.
 */
package response.apiresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import game.Move;

import java.util.ArrayList;

public class GetMovesResponse {
	@Expose
	@SerializedName("moves")
	private ArrayList<Move> moves;

	public ArrayList<Move> getMoves() {
		return moves;
	}
}
