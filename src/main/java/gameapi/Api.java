/*
 * Single shared entry point for the game's server calls. instance lazily creates one Api, and init
 * builds the ManagedGameApi to which every call is then forwarded with its arguments unchanged.
 * init also attaches the server response listener and then loads the stored user through the
 * managed GameApi; start and stop drive the managed API afterwards. The static image helpers turn
 * a rank, a country code or an operating system name into a drawable resource id by looking up its
 * name.
 */
package gameapi;

import android.content.Context;
import android.content.res.Resources;

import game.GameResult;
import game.Move;

import progress.ProgressDialogManager;

import response.ServerResponseListener;

public class Api implements GameApiCalls
	{
	/**
	 * Assigned only inside instance, on the first call, and never reset afterwards.
	 */
	private static Api instance = null;
	private ManagedGameApi managedGameApi;
	
	/**
	 * Returns the same object on every call after the first; init must still be called on it
	 * separately.
	 */
	public static Api instance ()
		{
		if (instance == null)
			{
			instance = new Api ();
			}
		return instance;
		}
	
	/**
	 * Must run before any other method; until then managedGameApi is null and every delegate throws
	 * NullPointerException. Calling it again replaces the managed API and reloads the user.
	 */
	public void init (Context context, String requestUrl, ProgressDialogManager progressDialogManager, ServerResponseListener serverResponseListener)
		{
		managedGameApi = new ManagedGameApi(context, requestUrl, progressDialogManager);
		managedGameApi.setServerResponseListener(serverResponseListener);
		managedGameApi.gameApi().loadUser(context);
		}
	
	/**
	 * start and stop take no Context here, unlike the start and stop methods of GameApi.
	 */
	public void start ()
		{
		managedGameApi.start();
		}
	
	public void stop()
		{
		managedGameApi.stop();
		}
	
	/**
	 * Exposes the managed GameApi, with its user, game and request managers, rather than making a
	 * server call.
	 */
	@Override
	public GameApi gameApi()
		{
		return managedGameApi.gameApi();
		}
	
	@Override
	public void addFriend(String name, ServerResponseListener responseListener)
		{
		managedGameApi.addFriend(name, responseListener);
		}
	
	/**
	 * The dismiss flag is passed through exactly as given.
	 */
	@Override
	public void cancelSearch(boolean shouldDismissProgressDialog, ServerResponseListener responseListener)
		{
		managedGameApi.cancelSearch(shouldDismissProgressDialog, responseListener);
		}
	
	@Override
	public void getAsyncGames(ServerResponseListener responseListener)
		{
		managedGameApi.getAsyncGames(responseListener);
		}
	
	@Override
	public void getCountryRanks(ServerResponseListener responseListener)
		{
		managedGameApi.getCountryRanks(responseListener);
		}
	
	@Override
	public void getFriends(ServerResponseListener responseListener)
		{
		managedGameApi.getFriends(responseListener);
		}
	
	@Override
	public void getGameData(int gameId, ServerResponseListener responseListener)
		{
		managedGameApi.getGameData(gameId, responseListener);
		}
	
	@Override
	public void getGameHistory(String userId, ServerResponseListener responseListener)
		{
		managedGameApi.getGameHistory(userId, responseListener);
		}
	
	@Override
	public void getGameInformation(long gameId, ServerResponseListener responseListener)
		{
		managedGameApi.getGameInformation(gameId, responseListener);
		}
	
	@Override
	public void getGlobalInformation(ServerResponseListener responseListener)
		{
		managedGameApi.getGlobalInformation(responseListener);
		}
	
	@Override
	public void getOSRanks(ServerResponseListener responseListener)
		{
		managedGameApi.getOSRanks(responseListener);
		}
	
	@Override
	public void getRanks(ServerResponseListener responseListener)
		{
		managedGameApi.getRanks(responseListener);
		}
	
	/**
	 * Overload of getRanks that adds a country code, forwarded as is.
	 */
	@Override
	public void getRanks(String cc, ServerResponseListener responseListener)
		{
		managedGameApi.getRanks(cc, responseListener);
		}
	
	@Override
	public void leaveCurrentGame(ServerResponseListener responseListener)
		{
		managedGameApi.leaveCurrentGame(responseListener);
		}
	
	@Override
	public void log(String tag, String message, ServerResponseListener responseListener)
		{
		managedGameApi.log(tag, message, responseListener);
		}
	
	@Override
	public void pushActivate(ServerResponseListener responseListener)
		{
		managedGameApi.pushActivate(responseListener);
		}
	
	@Override
	public void pushDeactivate(ServerResponseListener responseListener)
		{
		managedGameApi.pushDeactivate(responseListener);
		}
	
	/**
	 * The token and version number are forwarded unchanged.
	 */
	@Override
	public void pushSendToken(String token, int gcmVersion, ServerResponseListener responseListener)
		{
		managedGameApi.pushSendToken(token, gcmVersion, responseListener);
		}
	
	@Override
	public void registerUser(ServerResponseListener responseListener)
		{
		managedGameApi.registerUser(responseListener);
		}
	
	@Override
	public void rejectInvitation(ServerResponseListener responseListener)
		{
		managedGameApi.rejectInvitation(responseListener);
		}
	
	@Override
	public void removeFriend(long userId, ServerResponseListener responseListener)
		{
		managedGameApi.removeFriend(userId, responseListener);
		}
	
	@Override
	public void reportGameResult(GameResult result, ServerResponseListener responseListener)
		{
		managedGameApi.reportGameResult(result, responseListener);
		}
	
	@Override
	public void searchMatch(ServerResponseListener responseListener)
		{
		managedGameApi.searchMatch(responseListener);
		}
	
	/**
	 * Overload that adds a user id to the no-argument searchMatch above.
	 */
	@Override
	public void searchMatch(long userId, ServerResponseListener responseListener)
		{
		managedGameApi.searchMatch(userId, responseListener);
		}
	
	@Override
	public void sendChatMessage(long receiverId, String message, ServerResponseListener responseListener)
		{
		managedGameApi.sendChatMessage(receiverId, message, responseListener);
		}
	
	@Override
	public void sendMove(Move move, ServerResponseListener responseListener)
		{
		managedGameApi.sendMove(move, responseListener);
		}
	
	@Override
	public void sendOpponentMessage(String message, ServerResponseListener responseListener)
		{
		managedGameApi.sendOpponentMessage(message, responseListener);
		}
	
	@Override
	public void setUserName(String userName, ServerResponseListener responseListener)
		{
		managedGameApi.setUserName(userName, responseListener);
		}
	
	@Override
	public void setUserPassword(String password, ServerResponseListener responseListener)
		{
		managedGameApi.setUserPassword(password, responseListener);
		}
	
	@Override
	public void startChat(ServerResponseListener responseListener)
		{
		managedGameApi.startChat(responseListener);
		}
	
	@Override
	public void startGetGameState(ServerResponseListener responseListener)
		{
		managedGameApi.startGetGameState(responseListener);
		}
	
	@Override
	public void startGetLobbyState(ServerResponseListener responseListener)
		{
		managedGameApi.startGetLobbyState(responseListener);
		}
	
	/**
	 * The three stop calls take no listener, unlike their start counterparts.
	 */
	@Override
	public void stopChat()
		{
		managedGameApi.stopChat();
		}
	
	@Override
	public void stopGetGameState()
		{
		managedGameApi.stopGetGameState();
		}
	
	@Override
	public void stopGetLobbyState()
		{
		managedGameApi.stopGetLobbyState();
		}
	
	@Override
	public void updateUser(ServerResponseListener responseListener)
		{
		managedGameApi.updateUser(responseListener);
		}
	
	/**
	 * Builds the name "rank" followed by the rank, so 3 gives rank3, and looks it up among this
	 * package's drawables; getIdentifier returns 0 when no such drawable exists.
	 */
	public static int imageForRank (Context context, long gameRank) throws Resources.NotFoundException
		{
		return context.getResources().getIdentifier("rank" + gameRank, "drawable", context.getPackageName());
		}
	
	/**
	 * Same lookup with the prefix flag_, so cc "de" gives flag_de; the code is used exactly as
	 * passed, including its case.
	 */
	public static int imageForCC (Context context, String cc) throws Resources.NotFoundException
		{
		return context.getResources().getIdentifier("flag_" + cc, "drawable", context.getPackageName());
		}
	
	/**
	 * Same lookup with the prefix os_, so "android" gives os_android.
	 */
	public static int imageForOS (Context context, String os) throws Resources.NotFoundException
		{
		return context.getResources().getIdentifier("os_" + os, "drawable", context.getPackageName());
		}
	
	@Override
	public void getAchievements (long userId, ServerResponseListener responseListener)
		{
		managedGameApi.getAchievements (userId, responseListener);
		}
	
	/**
	 * Overload of registerUser with a login name and password; the form above takes only the
	 * listener.
	 */
	@Override
	public void registerUser (String loginname, String password, ServerResponseListener serverResponseListener)
		{
		managedGameApi.registerUser(loginname, password, serverResponseListener);
		}
	
	@Override
	public void getAdditionalData (String requestString, ServerResponseListener responseListener)
		{
		// requestString is passed through without checks.
		managedGameApi.getAdditionalData(requestString, responseListener);
		}
	
	@Override
	public void setUserAdditionalData (String data, ServerResponseListener responseListener)
		{
		managedGameApi.setUserAdditionalData(data, responseListener);
		}
	}
