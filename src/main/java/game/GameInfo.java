/*
 * Holds the game id, its validity flag and a three-way result, built from a server
 * game-information response; it has no setters.
 */
package game;

import response.apiresponse.GameInformationResponse;

public class GameInfo
	{
	
	private long gameId;
	private boolean isGameValid;
	private GameResult result;


	
	public static GameInfo fromGameResponse (GameInformationResponse gir)
		{
		// hasWon is checked first, so a response that flags both won and lost maps to WON, and one
		// that flags neither maps to DRAW.
		return new GameInfo (gir.gameId(), gir.isGameValid(),
				gir.hasWon() ? GameResult.WON : gir.hasLost() ? GameResult.LOST : GameResult.DRAW);
		}
	
	private GameInfo (long gameId, boolean isGameValid, GameResult result)
		{
		this.gameId = gameId;
		this.isGameValid = isGameValid;
		this.result = result;
		}
	
	public boolean everythingAlright ()
		{
		return isGameValid;
		}
	
	public GameResult result ()
		{
		return result;
		}
	
	public long gameId ()
		{
		return gameId;
		}
	
	@Override
	public String toString ()
		{
		return "GameInfo" + '\n'
						+ "Game ID : " + gameId + '\n'
						+ "Game Valid : " + Boolean.toString(isGameValid) + '\n'
						+ "Result : " + result;
		}
	}
