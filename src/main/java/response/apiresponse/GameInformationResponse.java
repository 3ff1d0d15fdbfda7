/*
 * Holds one game's outcome as Gson parses it: result and team arrive as strings, and the query
 * methods compare them, ignoring case, against fixed labels.
 */
package response.apiresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import user.User;

public class GameInformationResponse {
	
	@Expose
	@SerializedName("result")
	private String result;
	
	@Expose
	@SerializedName("gameId")
	private String gameId;
	
	@Expose
	@SerializedName("myTeam")
	private String myTeam;
	
	@Expose
	@SerializedName("time")
	private String time;
	
	@Expose
	@SerializedName("user1")
	private User user1;
	
	@Expose
	@SerializedName("user2")
	private User user2;
	
	private static final String NOT_AVAILABLE = "n/a";
	private static final String RESULT_DRAW = "draw";
	private static final String RESULT_LOST = "lost";
	private static final String RESULT_WIN = "won";

	public String result(){
		return result;
	}
	
	/**
	 * Parses the string id on every call; a missing or non-numeric gameId throws
	 * NumberFormatException.
	 */
	public long gameId(){
		return Long.valueOf(gameId);
	}
	
	/**
	 * A myTeam of NOT_AVAILABLE marks the game invalid; a null myTeam throws.
	 */
	public boolean isGameValid(){
		return !myTeam.equalsIgnoreCase(NOT_AVAILABLE);
	}
	
	/**
	 * hasWon, hasLost and hasDraw each need a non-null result.
	 */
	public boolean hasWon(){
		return result.equalsIgnoreCase(RESULT_WIN);
	}
	
	public boolean hasLost(){
		return result.equalsIgnoreCase(RESULT_LOST);
	}
	
	public boolean hasDraw(){
		return result.equalsIgnoreCase(RESULT_DRAW);
	}

}
