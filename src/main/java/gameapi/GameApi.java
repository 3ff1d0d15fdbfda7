/*
 * Contract for the object that holds the user, game and request managers, and that loads, saves,
 * starts and stops using a Context.
 */
package gameapi;

import android.content.Context;

import game.Game;

import request.RequestManager;

import user.Manager;
import user.User;

public interface GameApi
	{
	
	void loadUser (Context context);
	
	void saveUser(Context context);
	
	void start (Context context);
	
	void stop(Context context);
	
	Manager<Game> gameManager ();
	
	RequestManager requestManager ();
	
	Manager<User> userManager ();
	
	}
