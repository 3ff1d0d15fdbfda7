package game;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import user.Manageable;
import user.User;

/**
 * Gson-mapped game as the server reports it, seen from the current user. The result stays null
 * until the game is finished.
 */
public class Game implements Manageable
	{
	
	@SerializedName("gameId")
	@Expose
	private String gameId;
	@SerializedName("opponent")
	@Expose
	private User opponent;
	@SerializedName("result")
	@Expose
	private String result;
	@SerializedName("scoreUser")
	@Expose
	private String scoreUser;
	/**
	 * Epoch seconds at which the game runs out.
	 */
	@SerializedName("endTime")
	@Expose
	private String endTime;
	
	@Override
	public long id ()
		{
		return Long.valueOf(gameId);
		}
	
	public String getGameId ()
		{
		return gameId;
		}
	
	public User getOpponent ()
		{
		return opponent;
		}
	
	public void setOpponent (User opponent)
		{
		this.opponent = opponent;
		}
	
	/**
	 * "won", "lost" or "draw", or null while the game runs.
	 */
	public String getResult ()
		{
		return result;
		}
	
	public String getScoreUser ()
		{
		return scoreUser;
		}
	
	public String getEndTime ()
		{
		return endTime;
		}
	}
