/*
 * Gson target for the "response" part of a server reply, with one optional field per API call,
 * each filled from the JSON key given in its SerializedName. A field stays null when its key is
 * missing, and ServerResponseListenerImplementation fires a callback only for non-null fields, so
 * one reply can carry several results at once. Keys with no field here, such as "getGameData", are
 * dropped during binding, and the listener reads that key from the raw JSON tree instead. Expose
 * matters only for a Gson built with excludeFieldsWithoutExposeAnnotation, as in ServerResponse;
 * plain Gson ignores it but still honours SerializedName.
 */
package response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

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

/**
 * Eight fields share the UserResponse type, so a reader tells those replies apart only by which
 * getter returned non-null, never by the object's type.
 */
public class Response {

    // registerUser
    @Expose
    @SerializedName("createUser")
    private UserResponse registerResponse;

    //addFriend
    @Expose
    @SerializedName("addFriend")
    private UserResponse addFriendResponse;

    //deleteFriend
    @Expose
    @SerializedName("deleteFriend")
    private UserResponse deleteFriendResponse;

    //getFriends
    @Expose
    @SerializedName("getFriends")
    private GetFriendsResponse getFriendsResponse;

    //setName
    @Expose
    @SerializedName("setName")
    private UserResponse setNameResponse;

    //setPassword
    @Expose
    @SerializedName("setPassword")
    private UserResponse setPasswordResponse;

    //setUserAdditionalData
    @Expose
    @SerializedName("setUserAdditionalData")
    private UserResponse setUserAdditionalDataResponse;

    //loginUser
    @Expose
    @SerializedName("loginUser")
    private UserResponse loginResponse;

    //getUserData
    @Expose
    @SerializedName("getUserData")
    private UserResponse updateUserResponse;

    //getGameHistory
    @Expose
    @SerializedName("getGameHistory")
    private GetGameHistoryResponse getGameHistoryResponse;

    //getInvitationStatus
    @Expose
    @SerializedName("getInvitationStatus")
    private CheckInvitationResponse checkInvitationResponse;

    //searchGame
    @Expose
    @SerializedName("searchGame")
    private SearchGameResponse searchGameResponse;

    //getLobbyInformation
    @Expose
    @SerializedName("getLobbyInformation")
    private GetLobbyInformationResponse getLobbyInformationResponse;

    //getChatMessages
    @Expose
    @SerializedName("getChatMessages")
    private ChatMessageResponse chatMessageResponse;

    //getGameStateMessages
    @Expose
    @SerializedName("getGameStateMessages")
    private GameStateMessageResponse gameStateMessageResponse;

    //getMoves
    @Expose
    @SerializedName("getMoves")
    private GetMovesResponse getMovesResponse;

    //inviteUser
    @Expose
    @SerializedName("inviteUser")
    private InvitationResponse inviteUserResponse;

    // sendMove
    @Expose
    @SerializedName("sendMove")
    private SendMoveResponse sendMoveResponse;

    // getGameInformation
    @Expose
    @SerializedName("getGameInformation")
    private GameInformationResponse gameInformationResponse;

    // getGlobalInformation
    @Expose
    @SerializedName("getGlobalInformation")
    private GetGlobalInformationResponse getGlobalInformationResponse;

    // getGames
    @Expose
    @SerializedName("getGames")
    private GetAsyncGamesResponse asyncGamesResponse;

    // getRanks
    @Expose
    @SerializedName("getRanks")
    private GetRanksResponse getRanksResponse;

    // getAchievements
    @Expose
    @SerializedName("getAchievements")
    private GetAchievementResponse achievementResponse;

    // getAdditionalData
    @Expose
    @SerializedName("getAdditionalData")
    private GetAdditionalDataResponse additionalDataResponse;


    /**
     * Bound from the "getRanks" key; the listener forwards its rank list only when that list is
     * non-null.
     */
    public GetRanksResponse getGetRanksResponse() {
        return getRanksResponse;
    }

    /**
     * Bound from the "inviteUser" key, whose InvitationResponse carries both the rejection flag
     * and the found-match flag that the listener checks.
     */
    public InvitationResponse getInviteUserResponse() {
        return inviteUserResponse;
    }

    /**
     * Setters replace the field as given with no checks, and setting null makes the listener skip
     * the matching callback.
     */
    public void setInviteUserResponse(InvitationResponse inviteUserResponse) {
        this.inviteUserResponse = inviteUserResponse;
    }

    public void setGetRanksResponse(GetRanksResponse getRanksResponse) {
        this.getRanksResponse = getRanksResponse;
    }

    /**
     * Bound from "addFriend"; the listener passes its user to onFriendAdded.
     */
    public UserResponse getAddFriendResponse() {
        return addFriendResponse;
    }

    public void setAddFriendResponse(UserResponse addFriendResponse) {
        this.addFriendResponse = addFriendResponse;
    }

    /**
     * Bound from the "createUser" key, not from a key named after registration.
     */
    public UserResponse getRegisterResponse() {
        return registerResponse;
    }

    public void setRegisterResponse(UserResponse registerResponse) {
        this.registerResponse = registerResponse;
    }

    /**
     * Bound from "deleteFriend"; the listener passes its user to onFriendDelete.
     */
    public UserResponse getDeleteFriendResponse() {
        return deleteFriendResponse;
    }

    public void setDeleteFriendResponse(UserResponse deleteFriendResponse) {
        this.deleteFriendResponse = deleteFriendResponse;
    }

    /**
     * Bound from "getFriends"; the listener also requires the friend list inside to be non-null
     * before calling onFriends.
     */
    public GetFriendsResponse getGetFriendsResponse() {
        return getFriendsResponse;
    }

    public void setGetFriendsResponse(GetFriendsResponse getFriendsResponse) {
        this.getFriendsResponse = getFriendsResponse;
    }

    /**
     * Replies for setName, setPassword and setUserAdditionalData all end in onUserUpdate, the same
     * callback used for getUserData.
     */
    public UserResponse getSetNameResponse() {
        return setNameResponse;
    }

    public void setSetNameResponse(UserResponse setNameResponse) {
        this.setNameResponse = setNameResponse;
    }

    public UserResponse getSetPasswordResponse() {
        return setPasswordResponse;
    }

    public void setSetPasswordResponse(UserResponse setPasswordResponse) {
        this.setPasswordResponse = setPasswordResponse;
    }

    /**
     * This getter and its setter drop the "set" prefix of the field, but they still hold the
     * "setUserAdditionalData" reply.
     */
    public UserResponse getUserAdditionalDataResponse() {
        return setUserAdditionalDataResponse;
    }

    public void setUserAdditionalDataResponse(UserResponse setUserAdditionalDataResponse) {
        this.setUserAdditionalDataResponse = setUserAdditionalDataResponse;
    }

    public UserResponse getLoginResponse() {
        return loginResponse;
    }

    public void setLoginResponse(UserResponse loginResponse) {
        this.loginResponse = loginResponse;
    }

    /**
     * Bound from "getUserData"; the setter's parameter is named after that key while the field is
     * named updateUserResponse.
     */
    public UserResponse getUpdateUserResponse() {
        return updateUserResponse;
    }

    public void setUpdateUserResponse(UserResponse getUserDataResponse) {
        this.updateUserResponse = getUserDataResponse;
    }

    /**
     * Bound from "getGameHistory"; the listener passes this object whole to onHistory.
     */
    public GetGameHistoryResponse getGetGameHistoryResponse() {
        return getGameHistoryResponse;
    }

    public void setGetGameHistoryResponse(GetGameHistoryResponse getGameHistoryResponse) {
        this.getGameHistoryResponse = getGameHistoryResponse;
    }

    /**
     * Bound from "getInvitationStatus"; the listener reads the nested invitation status and the
     * user from it.
     */
    public CheckInvitationResponse getCheckInvitationResponse() {
        return checkInvitationResponse;
    }

    public void setCheckInvitationResponse(CheckInvitationResponse checkInvitationResponse) {
        this.checkInvitationResponse = checkInvitationResponse;
    }

    /**
     * Bound from "searchGame"; only a true found-match flag leads to a callback.
     */
    public SearchGameResponse getSearchGameResponse() {
        return searchGameResponse;
    }

    public void setSearchGameResponse(SearchGameResponse searchGameResponse) {
        this.searchGameResponse = searchGameResponse;
    }

    /**
     * Bound from "getGlobalInformation"; the listener forwards the list returned by its getRanks.
     */
    public GetGlobalInformationResponse getGetGlobalInformationResponse() {
        return getGlobalInformationResponse;
    }

    public void setGetGlobalInformationResponse(GetGlobalInformationResponse getGlobalInformationResponse) {
        this.getGlobalInformationResponse = getGlobalInformationResponse;
    }

    /**
     * Bound from "getLobbyInformation"; its four counters are converted into a LobbyInfo.
     */
    public GetLobbyInformationResponse getGetLobbyInformationResponse() {
        return getLobbyInformationResponse;
    }

    public void setGetLobbyInformationResponse(GetLobbyInformationResponse getLobbyInformationResponse) {
        this.getLobbyInformationResponse = getLobbyInformationResponse;
    }

    /**
     * Bound from "getChatMessages"; its message list is forwarded without a null check.
     */
    public ChatMessageResponse getChatMessageResponse() {
        return chatMessageResponse;
    }

    public void setChatMessageResponse(ChatMessageResponse chatMessageResponse) {
        this.chatMessageResponse = chatMessageResponse;
    }

    /**
     * Bound from "getGameStateMessages"; it carries several flags, and each one that is true fires
     * its own callback.
     */
    public GameStateMessageResponse getGameStateMessageResponse() {
        return gameStateMessageResponse;
    }

    public void setGameStateMessageResponse(GameStateMessageResponse gameStateMessageResponse) {
        this.gameStateMessageResponse = gameStateMessageResponse;
    }

    /**
     * Bound from "getMoves"; its move list is forwarded as it is.
     */
    public GetMovesResponse getGetMovesResponse() {
        return getMovesResponse;
    }

    public void setGetMovesResponse(GetMovesResponse getMovesResponse) {
        this.getMovesResponse = getMovesResponse;
    }

    /**
     * Bound from "sendMove"; the listener only checks that it is present.
     */
    public SendMoveResponse getSendMoveResponse() {
        return sendMoveResponse;
    }

    public void setSendMoveResponse(SendMoveResponse sendMoveResponse) {
        this.sendMoveResponse = sendMoveResponse;
    }

    /**
     * Bound from "getGameInformation"; the listener converts it through GameInfo.fromGameResponse.
     */
    public GameInformationResponse getGameInformationResponse() {
        return gameInformationResponse;
    }

    public void setGameInformationResponse(GameInformationResponse gameInformationResponse) {
        this.gameInformationResponse = gameInformationResponse;
    }

    /**
     * Bound from the "getGames" key; it holds finished games and the games waiting on either side.
     */
    public GetAsyncGamesResponse getAsyncGamesResponse() {
        return asyncGamesResponse;
    }

    public void setAsyncGamesResponse(GetAsyncGamesResponse asyncGamesResponse) {
        this.asyncGamesResponse = asyncGamesResponse;
    }

    /**
     * Bound from "getAchievements"; the listener passes this object itself as the achievement
     * list.
     */
    public GetAchievementResponse getAchievementResponse() {
        return achievementResponse;
    }

    public void setAchievementResponse(GetAchievementResponse achievementResponse) {
        this.achievementResponse = achievementResponse;
    }

    /**
     * Bound from "getAdditionalData"; only its answer string is forwarded.
     */
    public GetAdditionalDataResponse getAdditionalDataResponse() {
        return additionalDataResponse;
    }

    public void setAdditionalDataResponse(GetAdditionalDataResponse additionalDataResponse) {
        this.additionalDataResponse = additionalDataResponse;
    }

}
