package game;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped move. Every field, including the ids and time, is kept as the string received.
 */
public class Move
	{
	
	@SerializedName("gameId")
	@Expose
	private String gameId;
	@SerializedName("moveString")
	@Expose
	private String moveString;
	@SerializedName("moveId")
	@Expose
	private String moveId;
	@SerializedName("userId")
	@Expose
	private String userId;
	@SerializedName("time")
	@Expose
	private String time;
	
	
	/**
	 * @return The userId
	 */
	public String getUserId ()
		{
		return userId;
		}
	
	/**
	 * @param userId The userId
	 */
	public void setUserId (String userId)
		{
		this.userId = userId;
		}
	
	/**
	 * @return The gameId
	 */
	public String getGameId ()
		{
		return gameId;
		}
	
	/**
	 * @param gameId The gameId
	 */
	public void setGameId (String gameId)
		{
		this.gameId = gameId;
		}
	
	/**
	 * @return The moveString
	 */
	public String getMoveString ()
		{
		return moveString;
		}
	
	/**
	 * @param moveString The moveString
	 */
	public void setMoveString (String moveString)
		{
		this.moveString = moveString;
		}
	
	/**
	 * @return The moveId
	 */
	public String getMoveId ()
		{
		return moveId;
		}
	
	/**
	 * @param moveId The moveId
	 */
	public void setMoveId (String moveId)
		{
		this.moveId = moveId;
		}
	
	
	/**
	 * @return The time
	 */
	public String getTime()
		{
		return time;
		}
	
	/**
	 * @param time The time
	 */
	public void setTime(String time)
		{
		this.time = time;
		}
	
	
	
	}
