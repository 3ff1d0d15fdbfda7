/*
 * Turns raw server reply strings into typed callbacks. The string is parsed twice: first as a JSON
 * tree, to pass any "getGameData" value straight to onGameData, and then into a ServerResponse
 * whose Status gates the rest. An OK status leads through onResponse(ServerResponse) to
 * onResponse(Response), which checks every sub-reply in a fixed order and calls the matching hook
 * for each one present. All hooks are empty, so a subclass overrides just the ones it needs. Any
 * exception anywhere on this path is caught and printed, which ends processing for that reply.
 */
package response;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import game.Achievement;
import game.Game;
import game.GameInfo;
import game.Move;

import java.util.ArrayList;
import java.util.List;

import response.apiresponse.ChatMessageResponse;
import response.apiresponse.CheckInvitationResponse;
import response.apiresponse.GameInformationResponse;
import response.apiresponse.GameStateMessageResponse;
import response.apiresponse.GetAchievementResponse;
import response.apiresponse.GetAdditionalDataResponse;
import response.apiresponse.GetAsyncGamesResponse;
import response.apiresponse.GetFriendsResponse;
import response.apiresponse.GetGameHistoryResponse;
import response.apiresponse.GetGlobalInformationResponse;
import response.apiresponse.GetLobbyInformationResponse;
import response.apiresponse.GetMovesResponse;
import response.apiresponse.GetRanksResponse;
import response.apiresponse.InvitationResponse;
import response.apiresponse.SearchGameResponse;
import response.apiresponse.SendMoveResponse;
import response.apiresponse.UserResponse;

import user.User;

public class ServerResponseListenerImplementation implements ServerResponseListener {

    /**
     * Plain Gson, so Expose annotations are ignored here while SerializedName keys still apply;
     * one instance is shared by all listeners.
     */
    private static final Gson gson = new Gson();

    @Override
    public void onResponse(String jsonString) {
        Log.e("RESPONSE", "String " + jsonString);
        Log.i("Server response", jsonString);
        try {
            JsonElement element = gson.fromJson(jsonString, JsonElement.class);
            // An empty reply parses to null, and a non-object root cannot be read as an object;
            // either case throws here and ends in the catch below.
            JsonObject root = element.getAsJsonObject();
            JsonElement response = root.get("response");
            if (response != null) {
                JsonObject responseJSON = response.getAsJsonObject();
                // Game data is forwarded before the status is checked, so onGameData runs even for
                // a reply that later goes to onError.
                JsonElement gameDataElement = responseJSON.get("getGameData");
                if (gameDataElement != null) {
                    String responseString = gameDataElement.toString();
                    Log.i("GameData", responseString);
                    if (responseString != null) {
                        onGameData(responseString);
                    }
                }
            }
            // Second parse of the same text into the typed envelope; a reply without a "status"
            // object is dropped with no callback.
            ServerResponse serverResponse = gson.fromJson(jsonString, ServerResponse.class);
            if (serverResponse == null) {
                return;
            }
            Status status = serverResponse.getStatus();
            if (status == null) {
                return;
            }
            // A failed status stops here: only onError runs, and none of the typed callbacks fire
            // for this reply.
            if (!status.isOK()) {
                onError(status);
                return;
            }
            onResponse(serverResponse);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(ServerResponse serverResponse) {
        // toJSON re-serializes the envelope only for this log line, using the Expose-only Gson.
        Log.e("RESPONSE", "ServerResponse " + serverResponse.toJSON());
        Log.i("On", "Respone");
        Response response = serverResponse.getResponse();
        if (response == null) {
            return;
        }
        onResponse(response);
    }

    @Override
    public void onResponse(Response response) {
        Log.e("RESPONSE", "Response " + response.toString());

        // Each block below is independent, and every non-null sub-reply fires its callback in this
        // order, so a reply holding both "createUser" and "loginUser" calls onUserRegistration and
        // then onUserLogin. An exception in one block, when reached through onResponse(String),
        // skips every later block.
        UserResponse registerResponse = response.getRegisterResponse();
        if (registerResponse != null) {
            onUserRegistration(registerResponse.getUser());
        }

        UserResponse getUserDataResponse = response.getUpdateUserResponse();
        if (getUserDataResponse != null) {
            onUserUpdate(getUserDataResponse.getUser());
        }

        UserResponse loginResponse = response.getLoginResponse();
        if (loginResponse != null) {
            onUserLogin(loginResponse.getUser());
        }

        GameInformationResponse gameInformationResponse = response.getGameInformationResponse();
        if (gameInformationResponse != null) {
            onGameInformation(GameInfo.fromGameResponse(gameInformationResponse));
        }

        // Password, name and additional-data updates report through onUserUpdate, the same hook as
        // getUserData, so a reply with several of these keys calls it once per key.
        UserResponse setPasswordResponse = response.getSetPasswordResponse();
        if (setPasswordResponse != null) {
            onUserUpdate(setPasswordResponse.getUser());
        }

        UserResponse setNameResponse = response.getSetNameResponse();
        if (setNameResponse != null) {
            onUserUpdate(setNameResponse.getUser());
        }

        UserResponse setUserAdditionalDataResponse = response.getUserAdditionalDataResponse();
        if (setUserAdditionalDataResponse != null) {
            onUserUpdate(setUserAdditionalDataResponse.getUser());
        }

        UserResponse addFriendResponse = response.getAddFriendResponse();
        if (addFriendResponse != null) {
            onFriendAdded(addFriendResponse.getUser());
        }

        UserResponse deleteFriendResponse = response.getDeleteFriendResponse();
        if (deleteFriendResponse != null) {
            onFriendDelete(deleteFriendResponse.getUser());
        }

        // Friends and ranks are forwarded only when their list is non-null; moves, chat messages
        // and global information below are forwarded without that check.
        GetFriendsResponse getFriendsResponse = response.getGetFriendsResponse();
        if (getFriendsResponse != null) {
            ArrayList<User> friendList = getFriendsResponse.getFriendList();
            if (friendList != null) {
                onFriends(friendList);
            }
        }

        GetRanksResponse getRanksResponse = response.getGetRanksResponse();
        if (getRanksResponse != null) {
            ArrayList<User> rankList = getRanksResponse.getRankList();
            if (rankList != null) {
                onRanks(rankList);
            }
        }

        GetGameHistoryResponse getGameHistoryResponse = response.getGetGameHistoryResponse();
        if (getGameHistoryResponse != null) {
            onHistory(getGameHistoryResponse);
        }

        GetLobbyInformationResponse getLobbyInformationResponse
                = response.getGetLobbyInformationResponse();
        if (getLobbyInformationResponse != null) {
            // The four lobby counters are converted with Integer.valueOf and Long.valueOf before
            // LobbyInfo is built, and the waiting time is the only long.
            onLobbyInfo(
                    new LobbyInfo(
                            Integer.valueOf(getLobbyInformationResponse.getUserInGame()),
                            Integer.valueOf(getLobbyInformationResponse.getUserInLobby()),
                            Integer.valueOf(getLobbyInformationResponse.getUserSearching()),
                            Long.valueOf(getLobbyInformationResponse.getWaitingTime()))
            );
        }

        GameStateMessageResponse gameStateMessageResponse = response.getGameStateMessageResponse();
        if (gameStateMessageResponse != null) {
            Log.i("GameStateMessage", "received");
            // Boolean.parseBoolean is true only for the text "true" in any letter case, so a
            // missing or null flag counts as false. The four flags are tested independently, so
            // one message can fire several hooks, and the disconnect and opponent-change hooks
            // both receive the same opponent.
            if (Boolean.parseBoolean(gameStateMessageResponse.getRegularLeftGame())) {
                onRegularLeftGame();
            }
            if (Boolean.parseBoolean(gameStateMessageResponse.getOwnDisconnect())) {
                onOwnDisconnect();
            }
            if (Boolean.parseBoolean(gameStateMessageResponse.getOpponentDisconnect())) {
                onOpponentDisconnect(gameStateMessageResponse.getOpponent());
            }
            if (Boolean.parseBoolean(gameStateMessageResponse.getOpponentHasChanged())) {
                onOpponentChange(gameStateMessageResponse.getOpponent());
            }
        }

        GetMovesResponse getMovesResponse = response.getGetMovesResponse();
        if (getMovesResponse != null) {
            onMovesReceived(getMovesResponse.getMoves());
        }

        GetGlobalInformationResponse getGlobalInformationResponse
                = response.getGetGlobalInformationResponse();
        if (getGlobalInformationResponse != null) {
            onGlobalInformation(getGlobalInformationResponse.getRanks());
        }

        SendMoveResponse sendMoveResponse = response.getSendMoveResponse();
        // Only the presence of a "sendMove" reply matters; its contents are not read.
        if (sendMoveResponse != null) {
            onSendMove();
        }

        ChatMessageResponse chatMessageResponse = response.getChatMessageResponse();
        if (chatMessageResponse != null) {
            onChatMessage(chatMessageResponse.getMessages());
        }

        InvitationResponse inviteUserResponse = response.getInviteUserResponse();
        if (inviteUserResponse != null) {
            // Rejection wins: the found-match flag is read only when the invitation was not
            // rejected, and if neither flag holds, no callback fires.
            Boolean rejected = Boolean.valueOf(inviteUserResponse.getInvitationRejected());
            if (rejected) {
                onInvitationRejected(inviteUserResponse.getUser());
            } else {
                Boolean foundMatch = Boolean.valueOf(inviteUserResponse.getFoundMatch());
                if (foundMatch) {
                    onMatchFound(inviteUserResponse.getGame());
                }
            }

        }

        CheckInvitationResponse checkInvitationResponse = response.getCheckInvitationResponse();
        if (checkInvitationResponse != null) {
            // The invitation status becomes the boolean passed as isInvitation.
            Boolean status = Boolean.valueOf(checkInvitationResponse.getInvitationStatus().getStatus());
            onInvitation(checkInvitationResponse.getUser(), status);
        }

        SearchGameResponse searchGameResponse = response.getSearchGameResponse();
        if (searchGameResponse != null) {
            // This path shares onMatchFound with the invite path, so a reply holding both an
            // invite with a found match and a successful search calls it twice.
            Boolean foundMatch = Boolean.valueOf(searchGameResponse.getFoundMatch());
            if (foundMatch) {
                onMatchFound(searchGameResponse.getGame());
            }
        }

        GetAsyncGamesResponse getAsyncGamesResponse = response.getAsyncGamesResponse();
        if (getAsyncGamesResponse != null) {
            // The three lists go to onAsyncGames as finished, waiting for the user, and waiting
            // for the opponent, in its parameter order.
            onAsyncGames(getAsyncGamesResponse.getFinished(), getAsyncGamesResponse.getWaitingForUser(), getAsyncGamesResponse.getWaitingForOpponent());
        }

        GetAchievementResponse achievementResponse = response.getAchievementResponse();
        if (achievementResponse != null) {
            // The response object itself is passed as the achievement list, so
            // GetAchievementResponse is usable as a List of Achievement.
            onAchievements(achievementResponse);
        }

        GetAdditionalDataResponse additionalDataResponse = response.getAdditionalDataResponse();
        if (additionalDataResponse != null) {
            // Only the answer string is forwarded.
            onAdditionalData(additionalDataResponse.getAnswer());
        }

    }

    /**
     * Default hooks do nothing, so a subclass overrides the ones it needs; unless onError is
     * overridden, failed replies are dropped silently.
     */
    @Override
    public void onError(Status status) {

    }

    @Override
    public void onUserRegistration(User user) {

    }

    @Override
    public void onUserUpdate(User user) {

    }

    @Override
    public void onUserLogin(User user) {

    }

    @Override
    public void onFriendAdded(User user) {

    }

    @Override
    public void onFriendDelete(User user) {

    }

    @Override
    public void onFriends(List<User> friends) {

    }

    @Override
    public void onRanks(List<User> ranks) {

    }

    @Override
    public void onHistory(GetGameHistoryResponse history) {

    }

    @Override
    public void onInvitationRejected(User user) {

    }

    @Override
    public void onInvitation(User user, boolean isInvitation) {

    }

    @Override
    public void onMatchFound(Game game) {

    }

    @Override
    public void onLobbyInfo(LobbyInfo lobbyInfo) {

    }

    @Override
    public void onChatMessage(List<ChatMessageResponse.ChatMessage> messages) {

    }

    @Override
    public void onRegularLeftGame() {

    }

    @Override
    public void onOwnDisconnect() {

    }

    @Override
    public void onOpponentDisconnect(User user) {

    }

    @Override
    public void onOpponentChange(User opponent) {

    }

    @Override
    public void onMovesReceived(List<Move> movesResponse) {

    }

    @Override
    public void onSendMove() {

    }

    @Override
    public void onGameInformation(GameInfo gameInfo) {

    }

    @Override
    public void onGlobalInformation(List<String> globalInformation) {

    }

    @Override
    public void onAsyncGames(List<Game> finished, List<Game> forUser, List<Game> forOpponent) {

    }

    @Override
    public void onAchievements(List<Achievement> achievements) {

    }

    @Override
    public void onAdditionalData(String additionalData) {

    }

    /**
     * Receives the raw JSON text of "getGameData", which can arrive before the status is known to
     * be OK.
     */
    @Override
    public void onGameData(String gameData) {

    }
}
