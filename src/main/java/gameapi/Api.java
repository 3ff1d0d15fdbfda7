package gameapi;

import android.content.Context;
import android.content.res.Resources;

import game.GameResult;
import game.Move;

import progress.ProgressDialogManager;

import response.ServerResponseListener;

/**
 * Process-wide facade created on the first instance() call. Every call is handed unchanged to the
 * ManagedGameApi built in init().
 */
public class Api implements GameApiCalls
	{
	private static Api instance = null;
	private ManagedGameApi gameApi;
	
	public static Api instance ()
		{
		if (instance == null)
			{
			instance = new Api ();
			}
		return instance;
		}
	
	/**
	 * Must run before any other method; until then gameApi is null and every delegate throws
	 * NullPointerException. Calling it again replaces the managed API and reloads the user.
	 */
	public void init (Context context, String publicKey, ProgressDialogManager progressDialogManager, ServerResponseListener serverResponseListener)
		{
		gameApi = new ManagedGameApi(context, publicKey, progressDialogManager);
		gameApi.setServerResponseListener(serverResponseListener);
		// The response listener is attached before the user is loaded.
		gameApi.gameApi().loadUser(context);
		}
	
	public void start ()
		{
		gameApi.start();
		}
	
	public void stop()
		{
		gameApi.stop();
		}
	
	@Override
	public GameApi gameApi()
		{
		return gameApi.gameApi();
		}
	
	@Override
	public void addFriend(String name, ServerResponseListener responseListener)
		{
		gameApi.addFriend(name, responseListener);
		}
	
	@Override
	public void cancelSearch(boolean shouldDismissProgressDialog, ServerResponseListener responseListener)
		{
		gameApi.cancelSearch(shouldDismissProgressDialog, responseListener);
		}
	
	@Override
	public void getAsyncGames(ServerResponseListener responseListener)
		{
		gameApi.getAsyncGames(responseListener);
		}
	
	@Override
	public void getCountryRanks(ServerResponseListener responseListener)
		{
		gameApi.getCountryRanks(responseListener);
		}
	
	@Override
	public void getFriends(ServerResponseListener responseListener)
		{
		gameApi.getFriends(responseListener);
		}
	
	@Override
	public void getGameData(int gameId, ServerResponseListener responseListener)
		{
		gameApi.getGameData(gameId, responseListener);
		}
	
	@Override
	public void getGameHistory(String userId, ServerResponseListener responseListener)
		{
		gameApi.getGameHistory(userId, responseListener);
		}
	
	@Override
	public void getGameInformation(long gameId, ServerResponseListener responseListener)
		{
		gameApi.getGameInformation(gameId, responseListener);
		}
	
	@Override
	public void getGlobalInformation(ServerResponseListener responseListener)
		{
		gameApi.getGlobalInformation(responseListener);
		}
	
	@Override
	public void getOSRanks(ServerResponseListener responseListener)
		{
		gameApi.getOSRanks(responseListener);
		}
	
	@Override
	public void getRanks(ServerResponseListener responseListener)
		{
		gameApi.getRanks(responseListener);
		}
	
	@Override
	public void getRanks(String userId, ServerResponseListener responseListener)
		{
		gameApi.getRanks(userId, responseListener);
		}
	
	@Override
	public void leaveCurrentGame(ServerResponseListener responseListener)
		{
		gameApi.leaveCurrentGame(responseListener);
		}
	
	@Override
	public void log(String tag, String message, ServerResponseListener responseListener)
		{
		gameApi.log(tag, message, responseListener);
		}
	
	@Override
	public void pushActivate(ServerResponseListener responseListener)
		{
		gameApi.pushActivate(responseListener);
		}
	
	@Override
	public void pushDeactivate(ServerResponseListener responseListener)
		{
		gameApi.pushDeactivate(responseListener);
		}
	
	@Override
	public void pushSendToken(String token, int platform, ServerResponseListener responseListener)
		{
		gameApi.pushSendToken(token, platform, responseListener);
		}
	
	@Override
	public void registerUser(ServerResponseListener responseListener)
		{
		gameApi.registerUser(responseListener);
		}
	
	@Override
	public void rejectInvitation(ServerResponseListener responseListener)
		{
		gameApi.rejectInvitation(responseListener);
		}
	
	@Override
	public void removeFriend(long userId, ServerResponseListener responseListener)
		{
		gameApi.removeFriend(userId, responseListener);
		}
	
	@Override
	public void reportGameResult(GameResult result, ServerResponseListener responseListener)
		{
		gameApi.reportGameResult(result, responseListener);
		}
	
	@Override
	public void searchMatch(ServerResponseListener responseListener)
		{
		gameApi.searchMatch(responseListener);
		}
	
	@Override
	public void searchMatch(long userId, ServerResponseListener responseListener)
		{
		gameApi.searchMatch(userId, responseListener);
		}
	
	@Override
	public void sendChatMessage(long gameId, String message, ServerResponseListener responseListener)
		{
		gameApi.sendChatMessage(gameId, message, responseListener);
		}
	
	@Override
	public void sendMove(Move move, ServerResponseListener responseListener)
		{
		gameApi.sendMove(move, responseListener);
		}
	
	@Override
	public void sendOpponentMessage(String message, ServerResponseListener responseListener)
		{
		// The interface names this parameter opponentId; the value is passed through as is.
		gameApi.sendOpponentMessage(message, responseListener);
		}
	
	@Override
	public void setUserName(String userName, ServerResponseListener responseListener)
		{
		gameApi.setUserName(userName, responseListener);
		}
	
	@Override
	public void setUserPassword(String password, ServerResponseListener responseListener)
		{
		gameApi.setUserPassword(password, responseListener);
		}
	
	@Override
	public void startChat(ServerResponseListener responseListener)
		{
		gameApi.startChat(responseListener);
		}
	
	@Override
	public void startGetGameState(ServerResponseListener responseListener)
		{
		gameApi.startGetGameState(responseListener);
		}
	
	@Override
	public void startGetLobbyState(ServerResponseListener responseListener)
		{
		gameApi.startGetLobbyState(responseListener);
		}
	
	@Override
	public void stopChat()
		{
		gameApi.stopChat();
		}
	
	@Override
	public void stopGetGameState()
		{
		gameApi.stopGetGameState();
		}
	
	@Override
	public void stopGetLobbyState()
		{
		gameApi.stopGetLobbyState();
		}
	
	@Override
	public void updateUser(ServerResponseListener responseListener)
		{
		gameApi.updateUser(responseListener);
		}
	
	/**
	 * Looks up a drawable by name, e.g. gameRank 3 gives "rank3". getIdentifier returns 0 rather
	 * than throwing when no drawable matches, so callers must check for 0.
	 */
	public static int imageForRank (Context context, long gameRank) throws Resources.NotFoundException
		{
		return context.getResources().getIdentifier("rank" + gameRank, "drawable", context.getPackageName());
		}
	
	/**
	 * cc must match the drawable name exactly, e.g. "de" gives "flag_de"; an unknown code yields
	 * 0.
	 */
	public static int imageForCC (Context context, String cc) throws Resources.NotFoundException
		{
		return context.getResources().getIdentifier("flag_" + cc, "drawable", context.getPackageName());
		}
	
	/**
	 * Same lookup with the "os_" prefix; an unknown os yields 0.
	 */
	public static int imageForOS (Context context, String os) throws Resources.NotFoundException
		{
		return context.getResources().getIdentifier("os_" + os, "drawable", context.getPackageName());
		}
	
	@Override
	public void getAchievements (long userId, ServerResponseListener responseListener)
		{
		gameApi.getAchievements (userId, responseListener);
		}
	
	@Override
	public void registerUser (String loginname, String password, ServerResponseListener serverResponseListener)
		{
		gameApi.registerUser(loginname, password, serverResponseListener);
		}
	
	@Override
	public void getAdditionalData (String userId, ServerResponseListener responseListener)
		{
		gameApi.getAdditionalData(userId, responseListener);
		}
	
	@Override
	public void setUserAdditionalData (String data, ServerResponseListener responseListener)
		{
		gameApi.setUserAdditionalData(data, responseListener);
		}
	}
