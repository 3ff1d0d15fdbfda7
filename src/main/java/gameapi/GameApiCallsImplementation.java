package gameapi;

import android.content.Context;
import android.util.Log;

import game.Game;
import game.GameResult;
import game.Move;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import request.Auth;
import request.AuthImplementation;
import request.ClientInfo;
import request.ServerRequest;
import request.ServerRequestType;
import request.apirequests.AddFriendRequest;
import request.apirequests.CancelSearchGameRequest;
import request.apirequests.ChatMessageRequest;
import request.apirequests.CheckInvitationRequest;
import request.apirequests.DeleteFriendRequest;
import request.apirequests.GameStateMessageRequest;
import request.apirequests.GetAchievementRequest;
import request.apirequests.GetAdditionalDataRequest;
import request.apirequests.GetAsyncGamesRequest;
import request.apirequests.GetCountryRanksRequest;
import request.apirequests.GetFriendsRequest;
import request.apirequests.GetGameDataRequest;
import request.apirequests.GetGameHistoryRequest;
import request.apirequests.GetGameInformationRequest;
import request.apirequests.GetGlobalInformationRequest;
import request.apirequests.GetLobbyInformationRequest;
import request.apirequests.GetMovesRequest;
import request.apirequests.GetOSRanksRequest;
import request.apirequests.GetRanksRequest;
import request.apirequests.InvitationRequest;
import request.apirequests.LeaveGameRequest;
import request.apirequests.LogRequest;
import request.apirequests.LoginRequest;
import request.apirequests.PushActivateRequest;
import request.apirequests.PushDeactivateRequest;
import request.apirequests.PushSetTokenRequest;
import request.apirequests.RegisterRequest;
import request.apirequests.RejectInvitationRequest;
import request.apirequests.ReportGameResultRequest;
import request.apirequests.SearchGameRequest;
import request.apirequests.SendChatMessageRequest;
import request.apirequests.SendMoveRequest;
import request.apirequests.SetNameRequest;
import request.apirequests.SetPasswordRequest;
import request.apirequests.SetUserAdditionalDataRequest;
import request.apirequests.UpdateRequest;

import response.ServerResponseListener;

import user.HashPassword;

/**
 * Manages server request calls functions
 *
 */
public class GameApiCallsImplementation implements GameApiCalls {
    /** Used to check the requests **/
    protected long UPDATE_SEARCH_INTERVAL = 5;
    /**
     * These intervals are read when a poll starts, so a change only affects polls started
     * afterwards. All default to 5 seconds.
     */
    protected TimeUnit UPDATE_SEARCH_TIMEUNIT = TimeUnit.SECONDS;
    protected long UPDATE_GAMESTATE_INTERVAL = 5;
    protected TimeUnit UPDATE_GAMESTATE_TIMEUNIT = TimeUnit.SECONDS;
    protected long UPDATE_LOBBYSTATE_INTERVAL = 5;
    protected TimeUnit UPDATE_LOBBYSTATE_TIMEUNIT = TimeUnit.SECONDS;
    protected long UPDATE_CHAT_INTERVAL = 5;
    protected TimeUnit UPDATE_CHAT_TIMEUNIT = TimeUnit.SECONDS;
    /**
     * Handles of the running recurring requests. Null means no poll of that kind is active. Each
     * stop method resets its handle to null.
     */
    private ScheduledFuture<?> search;
    private ScheduledFuture<?> gameState;
    private ScheduledFuture<?> lobbyState;
    private ScheduledFuture<?> chat;
    private GameApi gameApi;
    private ClientInfo clientInfo;

    public GameApiCallsImplementation(Context context, String gameAPIListenerUrl, ClientInfo clientInfo) {
        this.clientInfo = clientInfo;
        // The error listener passed to the request layer is null here.
        gameApi = new GameApiImplementation(context, gameAPIListenerUrl, null);
    }

    /**
     * Get authentication information for current user. Use id and password
     *
     * @return en instance of Auth
     */
    protected Auth auth() {
        // Returns null when no user is selected; otherwise the user's numeric id as a decimal
        // string plus the password stored on the user object.
        return gameApi.userManager().current() == null ? null : new AuthImplementation(String.valueOf(gameApi.userManager().current().id()), gameApi.userManager().current().password());
    }

    /**
     * Start a register request
     *
     * @param l called when received response
     */
    @Override
    public void registerUser(ServerResponseListener l) {
        startRequestType(l, new RegisterRequest());
    }

    /**
     * Start a login request
     *
     * @param name name of the user
     * @param pw   password of the user
     * @param l    called when received response
     */
    @Override
    public void registerUser(String name, String pw, ServerResponseListener l) {
        // The password is hashed on the client before it goes into the login request.
        startRequestType(l, new LoginRequest(name, HashPassword.getHashPassword(pw)));
    }

    /**
     * Refresh information about current user
     *
     * @param l called when received response
     */
    @Override
    public void updateUser(ServerResponseListener l) {
        // A current user must be selected: current() is dereferenced here with no null check.
        startRequestType(l, new UpdateRequest(String.valueOf(gameApi.userManager().current().id())));
    }

    /**
     * Update new password for current user
     *
     * @param newPassword new password to set for current user
     * @param l           called when received response
     */
    @Override
    public void setUserPassword(String newPassword, ServerResponseListener l) {
        // A null or empty password sends nothing and never calls the listener.
        if (newPassword == null || newPassword.length() == 0)
            return;

        startRequestType(l, new SetPasswordRequest(HashPassword.getHashPassword(newPassword)));
    }

    /**
     * Update new name for current user
     *
     * @param name new name to set for current user
     * @param l    called when received response
     */
    @Override
    public void setUserName(String name, ServerResponseListener l) {
        // A null or empty name sends nothing and never calls the listener.
        if (name == null || name.length() == 0)
            return;

        startRequestType(l, new SetNameRequest(name));
    }

    /**
     * Start a request to add a friend
     *
     * @param name name of user friend to add
     * @param l    called when received response
     */
    @Override
    public void addFriend(String name, ServerResponseListener l) {
        // A null or empty name sends nothing and never calls the listener.
        if (name == null || name.length() == 0)
            return;

        startRequestType(l, new AddFriendRequest(name));
    }

    /**
     * Start a request to delete a friend
     *
     * @param userId id of user friend to delete
     * @param l      called when received response
     */
    @Override
    public void removeFriend(long userId, ServerResponseListener l) {
        startRequestType(l, new DeleteFriendRequest(String.valueOf(userId)));
    }

    /**
     * Start a global information request
     *
     * @param l called when received response
     */
    @Override
    public void getGlobalInformation(ServerResponseListener l) {
        startRequestType(l, new GetGlobalInformationRequest());
    }

    /**
     * Start a request for the data of a game of the current user
     *
     * @param gameId id of the game
     * @param l      called when received response
     */
    @Override
    public void getGameData(int gameId, ServerResponseListener l) {
        if (gameApi.userManager().current() == null)
            return;

        // No request is made without a current user; the user id is sent as a decimal string next
        // to the game id.
        startRequestType(l, new GetGameDataRequest(String.valueOf(gameId), String.valueOf(gameApi.userManager().current().id())));
    }

    /**
     * Start a request for list of asynchronous games
     *
     * @param l called when received response
     */
    @Override
    public void getAsyncGames(ServerResponseListener l) {
        startRequestType(l, new GetAsyncGamesRequest());
    }

    /**
     * Start a request to send a move to the server
     *
     * @param move move to send
     * @param l    called when received response
     */
    @Override
    public void sendMove(Move move, ServerResponseListener l) {
        startRequestType(l, new SendMoveRequest(move));
    }

    /**
     * Start a request to set the push notification settings (token and app version)
     * the Activation/Deactivation is sent by pushActivate() and pushDeactivate()
     *
     * @param pushToken push token
     * @param gcmVersion app version the token was registered for
     * @param l called when received response
     */
    @Override
    public void pushSendToken(String pushToken, int gcmVersion, ServerResponseListener l) {
        startRequestType(l, new PushSetTokenRequest(pushToken, gcmVersion));
    }

    /**
     * Start a request to send a push notification Activation
     *
     * @param l called when received response
     */
    @Override
    public void pushActivate(ServerResponseListener l) {
        startRequestType(l, new PushActivateRequest());
    }

    /**
     * Start a request to send a push notification Deactivation
     *
     * @param l called when received response
     */
    @Override
    public void pushDeactivate(ServerResponseListener l) {
        startRequestType(l, new PushDeactivateRequest());
    }

    /**
     * Start a request to log something
     *
     * @param action key string
     * @param parameter data string
     * @param l called when received response
     */
    @Override
    public void log(String action, String parameter, ServerResponseListener l) {
        startRequestType(l, new LogRequest(action, parameter));
    }

    /**
     * Start a request to send a chat message
     *
     * @param receiverId id of user who should receive the message
     * @param message    message to send
     * @param l          called when received response
     */
    @Override
    public void sendChatMessage(long receiverId, String message, ServerResponseListener l) {
        startRequestType(l, new SendChatMessageRequest(String.valueOf(receiverId), message));
    }

    /**
     * Start a request to send a chat message with current game opponent of current user
     *
     * @param message message to send
     * @param l       called when received response
     */
    @Override
    public void sendOpponentMessage(String message, ServerResponseListener l) {
        if (gameApi.gameManager().current() == null)
            return;

        // Silently does nothing when there is no current game; otherwise the opponent's id from
        // that game is the receiver.
        sendChatMessage(gameApi.gameManager().current().getOpponent().id(), message, l);
    }

    /**
     * Start a request for rank mode with a specific filter
     *
     * @param cc   country code of the ranks to search
     * @param l    called when received response
     */
    @Override
    public void getRanks(String cc, ServerResponseListener l) {
        startRequestType(l, new GetRanksRequest(cc));
    }

    /**
     * Start a request for rank mode
     *
     * @param l called when received response
     */
    @Override
    public void getRanks(ServerResponseListener l) {
        startRequestType(l, new GetRanksRequest());
    }

    /**
     * Start a request to get the ranks per country
     *
     * @param l called when received response
     */
    @Override
    public void getCountryRanks(ServerResponseListener l) {
        startRequestType(l, new GetCountryRanksRequest());
    }

    /**
     * Start a request to get the ranks per Operating System
     *
     * @param l called when received response
     */
    @Override
    public void getOSRanks(ServerResponseListener l) {
        startRequestType(l, new GetOSRanksRequest());
    }

    /**
     * Start a request for information about a specific game
     *
     * @param gameId id of game to get information
     * @param l      called when received response
     */
    @Override
    public void getGameInformation(long gameId, ServerResponseListener l) {
        startRequestType(l, new GetGameInformationRequest(String.valueOf(gameId)));
    }

    /**
     * Start a request for the games played by an user
     *
     * @param userId id of the user to get information
     * @param l       called when received response
     */
    @Override
    public void getGameHistory(String userId, ServerResponseListener l) {
        startRequestType(l, new GetGameHistoryRequest(userId));
    }

    /**
     * Start a request to get the friends of the current user
     *
     * @param l called when received response
     */
    @Override
    public void getFriends(ServerResponseListener l) {
        startRequestType(l, new GetFriendsRequest());
    }

    /**
     * Start a request to get the achievements list for an user
     * @param userId id from user to get information
     * @param l        called when received response
     */
    @Override
    public void getAchievements(long userId, ServerResponseListener l) {
        startRequestType(l, new GetAchievementRequest(String.valueOf(userId)));
    }

    /*
     * Start Requests
     */

    /**
     * Build a server request
     *
     * @param requestType requests to add
     * @return builded request
     */
    private ServerRequest buildRequest(ServerRequestType... requestType) {
        // Auth is captured once, when the request is built. A recurring request built by the
        // scheduled overload keeps the credentials of the user current at start time, even if the
        // user changes later.
        ServerRequest.Builder builder = new ServerRequest.Builder(auth(), clientInfo);
        for (ServerRequestType requestUnit : requestType) {
            builder.withRequest(requestUnit);
        }
        return builder.build();
    }

    /**
     * Throw request
     *
     * @param l            called when received response
     * @param requestType requests to send
     */
    protected void startRequestType(ServerResponseListener l, ServerRequestType... requestType) {
        // A null listener is only logged; the request is still built and sent.
        if (l == null)
            Log.e("StartRequestType", "listener null");
        ServerRequest request = this.buildRequest(requestType);
        // If the request manager throws IllegalArgumentException, this method returns quietly and
        // does not call the listener itself.
        try {
            gameApi.requestManager().request(request, l);
        } catch (IllegalArgumentException e) {
            return;
        }
    }

    /**
     * Throw recurrent request
     *
     * @param l             called when received response
     * @param initialDelay  delay time
     * @param delayUnit     time unit
     * @param requestTypes requests to send
     * @return ScheduledFuture, used to cancel recurrent request
     */
    protected ScheduledFuture<?> startRequestType(ServerResponseListener l, long initialDelay, TimeUnit delayUnit, ServerRequestType... requestTypes) {
        // Builds one ServerRequest holding all given request types. The same request object is
        // handed to the manager for every repetition.
        ServerRequest request = this.buildRequest(requestTypes);
        return gameApi.requestManager().request(request, initialDelay, delayUnit, l);
    }

    /*
     * Search games
     */

    /**
     * Starts a recurrent invitation request to a specific opponent and return server response result in the @ServerResponseListener
     *
     * @param opp game opponent id
     * @param l   listener called when received response
     */
    @Override
    public void searchMatch(long opp, ServerResponseListener l) {
        // Only one search, invitation or random, can run at a time. While one is active, later
        // calls are ignored and their listener is never used.
        if (this.search != null)
            return;

        this.search = startRequestType(l, UPDATE_SEARCH_INTERVAL, UPDATE_SEARCH_TIMEUNIT, new InvitationRequest(String.valueOf(opp)));
    }


    /**
     * Starts a recurrent request searching a random match and return server response result in the @ServerResponseListener
     *
     * @param l listener called when received response
     */
    @Override
    public void searchMatch(ServerResponseListener l) {
        if (this.search != null)
            return;

        this.search = startRequestType(l, UPDATE_SEARCH_INTERVAL, UPDATE_SEARCH_TIMEUNIT, new SearchGameRequest());
    }

    /**
     * Cancel any search of matches with specific user or random
     *
     * @param cancelRequest whether to also send a cancel request to the server
     * @param l listener called when received response
     */
    @Override
    public void cancelSearch(boolean cancelRequest, ServerResponseListener l) {
        // Without a running search, nothing is sent, even when cancelRequest is true.
        if (this.search == null)
            return;

        // Clearing the handle is what allows a new searchMatch to start. With cancelRequest false,
        // the server is not told and only local polling stops.
        this.gameApi.requestManager().stopRequest(this.search);
        this.search = null;

        if (cancelRequest)
            startRequestType(l, new CancelSearchGameRequest());
    }

    /**
     * Starts a request to reject an invitation and return server response result in the @ServerResponseListener
     *
     * @param l listener called when received response
     */
    @Override
    public void rejectInvitation(ServerResponseListener l) {
        startRequestType(l, new RejectInvitationRequest());
    }


    /**
     * Starts a request to check state from current match and return server response result in the @ServerResponseListener
     *
     * @param l listener called when received response
     */
    @Override
    public void startGetGameState(ServerResponseListener l) {
        // Any running poll is stopped first, so a second call replaces the old poll and its
        // listener instead of adding one.
        stopGetGameState();

        if (this.gameState != null)
            return;

        Game game = gameApi.gameManager().current();
        // Without a current game, no poll is started and the listener is not called.
        if (game == null)
            return;

        // Each tick asks for moves and for the state message of the same game in one request. The
        // game id is fixed to the game current at start time.
        this.gameState = startRequestType(l, UPDATE_GAMESTATE_INTERVAL, UPDATE_GAMESTATE_TIMEUNIT, new GetMovesRequest(game.getGameId()), new GameStateMessageRequest(game.getGameId()));
    }

    /**
     * Stop request to check state from current match
     */
    @Override
    public void stopGetGameState() {
        if (this.gameState == null)
            return;

        this.gameApi.requestManager().stopRequest(this.gameState);
        this.gameState = null;
    }


    /*
     * Players lobby waiting
     */

    /**
     * Starts a request to check lobby state (lobby information and invitations) and return server response result in the @ServerResponseListener
     *
     * @param l listener called when received response
     */
    @Override
    public void startGetLobbyState(ServerResponseListener l) {
        // Any running lobby poll is stopped first, so calling again replaces it with one that uses
        // the new listener.
        stopGetLobbyState();

        if (this.lobbyState != null)
            return;

        this.lobbyState = startRequestType(l, UPDATE_LOBBYSTATE_INTERVAL, UPDATE_LOBBYSTATE_TIMEUNIT, new GetLobbyInformationRequest(), new CheckInvitationRequest());
    }

    /**
     * Stop request to check lobby state (lobby information and invitations)
     */
    @Override
    public void stopGetLobbyState() {
        if (this.lobbyState == null)
            return;

        this.gameApi.requestManager().stopRequest(this.lobbyState);
        this.lobbyState = null;
    }


    /*
     * Chat
     */

    /**
     * Starts a request to check chat messages
     *
     * @param l listener called when received response
     */
    @Override
    public void startChat(ServerResponseListener l) {
        // Any running chat poll is stopped first, so calling again replaces it with one that uses
        // the new listener.
        stopChat();

        if (this.chat != null)
            return;

        this.chat = startRequestType(l, UPDATE_CHAT_INTERVAL, UPDATE_CHAT_TIMEUNIT, new ChatMessageRequest());
    }

    /**
     * Stop request to check chat messages
     */
    @Override
    public void stopChat() {
        if (this.chat == null)
            return;

        this.gameApi.requestManager().stopRequest(this.chat);
        this.chat = null;
    }


    /*
     * Leave a game and report result
     */

    /**
     * Starts a request to leave a game and return server response result in the @ServerResponseListener
     *
     * @param l listener called when received response
     */
    @Override
    public void leaveCurrentGame(ServerResponseListener l) {
        Game currentGame = this.gameApi.gameManager().current();
        if (currentGame == null)
            return;

        // The game is removed from the game manager right after the request starts, without
        // waiting for the server response.
        startRequestType(l, new LeaveGameRequest(currentGame.getGameId()));
        this.gameApi.gameManager().remove(currentGame);
    }

    /**
     * Starts a request to report a game result and return server response result in the @ServerResponseListener
     *
     * @param result Intended game result to report
     * @param l      listener called when received response
     */
    @Override
    public void reportGameResult(GameResult result, ServerResponseListener l) {
        Game currentGame = this.gameApi.gameManager().current();
        if (currentGame == null)
            return;

        // The current game is removed locally as soon as the request starts. The result is sent as
        // its toString() text and the opponent id as a decimal string.
        startRequestType(l, new ReportGameResultRequest(currentGame.getGameId(), String.valueOf(currentGame.getOpponent().id()), result.toString()));
        this.gameApi.gameManager().remove(currentGame);
    }

    @Override
    public GameApi gameApi(){
        return gameApi;
    }


    @Override
    public void getAdditionalData(String requestString, ServerResponseListener listener){
        startRequestType(listener, new GetAdditionalDataRequest(requestString));
    }

    @Override
    public void setUserAdditionalData(String data, ServerResponseListener listener){
        startRequestType(listener, new SetUserAdditionalDataRequest(data));
    }
}
