/*
 * Declares the server calls the app can make. Every method except gameApi and the three stop
 * methods takes a ServerResponseListener for its outcome, and Api implements all of them by
 * forwarding to a managed instance. Chat, game state and lobby state each come as a start/stop
 * pair. getRanks, searchMatch and registerUser are overloaded with a country code, a user id, and
 * a login name with password respectively.
 */
package gameapi;

import game.GameResult;
import game.Move;

import response.ServerResponseListener;

public interface GameApiCalls
	{
	
	/**
	 * Gives access to the underlying GameApi instead of making a call.
	 */
	GameApi gameApi ();
	
	void addFriend (String name, ServerResponseListener responseListener);
	
	void cancelSearch (boolean shouldDismissProgressDialog, ServerResponseListener responseListener);
	
	void getAsyncGames (ServerResponseListener responseListener);
	
	void getCountryRanks (ServerResponseListener responseListener);
	
	void getFriends (ServerResponseListener responseListener);
	
	/**
	 * gameId is an int here but a long in getGameInformation.
	 */
	void getGameData (int gameId, ServerResponseListener responseListener);
	
	/**
	 * The user id is a string here, but a long in removeFriend, searchMatch and getAchievements.
	 */
	void getGameHistory (String userId, ServerResponseListener responseListener);
	
	void getGameInformation (long gameId, ServerResponseListener responseListener);
	
	void getGlobalInformation (ServerResponseListener responseListener);
	
	void getOSRanks (ServerResponseListener responseListener);
	
	void getRanks (ServerResponseListener responseListener);
	
	void getRanks (String cc, ServerResponseListener responseListener);
	
	void leaveCurrentGame (ServerResponseListener responseListener);
	
	void log (String tag, String message, ServerResponseListener responseListener);
	
	void pushActivate (ServerResponseListener responseListener);
	
	void pushDeactivate (ServerResponseListener responseListener);
	
	/**
	 * gcmVersion travels with the push token as a plain int.
	 */
	void pushSendToken (String token, int gcmVersion, ServerResponseListener responseListener);
	
	void registerUser (ServerResponseListener responseListener);
	
	void rejectInvitation (ServerResponseListener responseListener);
	
	void removeFriend (long userId, ServerResponseListener responseListener);
	
	/**
	 * Takes the GameResult enum, the same type GameInfo derives from a game-information response.
	 */
	void reportGameResult (GameResult result, ServerResponseListener responseListener);
	
	void searchMatch (ServerResponseListener responseListener);
	
	void searchMatch (long userId, ServerResponseListener responseListener);
	
	void sendChatMessage (long receiverId, String message, ServerResponseListener responseListener);
	
	/**
	 * Sends a whole Move object, whose fields are all strings mapped for gson by their serialized
	 * names.
	 */
	void sendMove (Move move, ServerResponseListener responseListener);
	
	void sendOpponentMessage (String message, ServerResponseListener responseListener);
	
	void setUserName (String userName, ServerResponseListener responseListener);
	
	void setUserPassword (String password, ServerResponseListener responseListener);
	
	void startChat (ServerResponseListener responseListener);
	
	void startGetGameState (ServerResponseListener responseListener);
	
	void startGetLobbyState (ServerResponseListener responseListener);
	
	/**
	 * The stop methods take no listener, so no outcome is reported back to the caller.
	 */
	void stopChat ();
	
	void stopGetGameState ();
	
	void stopGetLobbyState ();
	
	void updateUser (ServerResponseListener responseListener);
	
	void getAchievements (long userId, ServerResponseListener responseListener);
	
	void registerUser (String loginname, String password, ServerResponseListener serverResponseListener);
	
	void getAdditionalData (String requestString, ServerResponseListener responseListener);
	
	void setUserAdditionalData (String data, ServerResponseListener responseListener);
	}
