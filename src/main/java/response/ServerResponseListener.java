/*
 * Callback contract for server replies: the raw-string onResponse inherited from
 * RequestManager.StringResponseListener leads to onResponse(ServerResponse), then to
 * onResponse(Response), which fans out into the typed callbacks below. In
 * ServerResponseListenerImplementation, onError receives a Status that did not report OK, and in
 * that case no typed callback runs.
 */
package response;

import game.Achievement;
import game.Game;
import game.GameInfo;
import game.Move;

import java.util.List;

import request.RequestManager;

import response.apiresponse.ChatMessageResponse;
import response.apiresponse.GetGameHistoryResponse;

import user.User;

public interface ServerResponseListener extends RequestManager.StringResponseListener {
    void onResponse(ServerResponse serverResponse);

    void onResponse(Response response);

    void onError(Status status);

    void onUserRegistration(User user);

    /**
     * Shared by the getUserData, setName, setPassword and setUserAdditionalData replies in
     * ServerResponseListenerImplementation.
     */
    void onUserUpdate(User user);

    void onUserLogin(User user);

    void onFriendAdded(User user);

    void onFriendDelete(User user);

    void onFriends(List<User> friends);

    void onRanks(List<User> ranks);

    void onHistory(GetGameHistoryResponse history);

    void onInvitationRejected(User user);

    /**
     * The invitation status read from a "getInvitationStatus" reply arrives in isInvitation.
     */
    void onInvitation(User user, boolean isInvitation);

    void onMatchFound(Game game);

    void onLobbyInfo(LobbyInfo lobbyInfo);

    void onChatMessage(List<ChatMessageResponse.ChatMessage> messages);

    void onRegularLeftGame();

    void onOwnDisconnect();

    void onOpponentDisconnect(User user);

    void onOpponentChange(User opponent);

    void onMovesReceived(List<Move> movesResponse);

    void onSendMove();

    void onGameInformation(GameInfo gameInfo);

    void onGlobalInformation(List<String> globalInformation);

    void onAsyncGames(List<Game> finished, List<Game> forUser, List<Game> forOpponent);

    void onAchievements(List<Achievement> achievements);

    void onAdditionalData(String additionalData);

    /**
     * Receives the "getGameData" value as raw JSON text, because Response has no field for it.
     */
    void onGameData(String gameData);
}
