package game;

/**
 * Result of a game seen from the current user. reportGameResult sends the constant's name.
 */
public enum GameResult
	{
	WON, LOST, DRAW
	}
