package response;

/**
 * Lobby counts as numbers, made from the strings of a getLobbyInformation reply.
 */
public class LobbyInfo {
	private int userInGame;
	private int userInLobby;
	private int userSearching;
	private long waitingTime;

	public LobbyInfo(Integer userInGame, Integer userInLobby, Integer userSearching, Long waitingTime) {
		this.userInGame = userInGame;
		this.userInLobby = userInLobby;
		this.userSearching = userSearching;
		this.waitingTime = waitingTime;
	}
}
