package game;

import user.ManagerImpl;

/**
 * Keeps the games the user has started or found; the selected one is the game being played.
 */
public class GameManager extends ManagerImpl<Game>
	{
	}
