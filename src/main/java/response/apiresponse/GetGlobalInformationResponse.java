package response.apiresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetGlobalInformationResponse {

	private static final long serialVersionUID = 1L;
	
	
	@Expose
	@SerializedName("lobby")
	private String userInLobby;
	
	@Expose
	@SerializedName("searching")
	private String userSearching;
	
	@Expose
	@SerializedName("inGame")
	private String userInGame;
	
	@Expose
	@SerializedName("avgWaitingTime")
	private String waitingTime;
	
	@Expose
	@SerializedName("rankToPoints")
	private ArrayList<String> ranks;
	
	/**
	 * @return the waitingTime
	 */
	public String getWaitingTime() {
		return waitingTime;
	}
	
	/**
	 * @param waitingTime the waitingTime to set
	 */
	public void setWaitingTime(String waitingTime) {
		this.waitingTime = waitingTime;
	}
	
	/**
	 * @return UserInLobby
	 */
	public String getUserInLobby() {
		return userInLobby;
	}

	/**
	 * @param userInLobby the userInLobby to set
	 */
	public void setUserInLobby(String userInLobby) {
		this.userInLobby = userInLobby;
	}

	/**
	 * @return the userInGame
	 */
	public String getUserInGame() {
		return userInGame;
	}

	/**
	 * @param userInGame the userInGame to set
	 */
	public void setUserInGame(String userInGame) {
		this.userInGame = userInGame;
	}

	/**
	 * @return the userSearching
	 */
	public String getUserSearching() {
		return userSearching;
	}

	/**
	 * @param userSearching the userSearching to set
	 */
	public void setUserSearching(String userSearching) {
		this.userSearching = userSearching;
	}
	
	/**
	 * @return the ranks
	 */
	public ArrayList<String> getRanks() {
		return ranks;
	}

	/**
	 * @param ranks the ranks to set
	 */
	public void setRanks(ArrayList<String> ranks) {
		this.ranks = ranks;
	}
	

}
