package response.apiresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import game.Game;

import java.util.ArrayList;
import java.util.List;

public class GetAsyncGamesResponse {

	@Expose
	@SerializedName("WaitingForOpponent")
	private List<Game> waitingForOpponent = new ArrayList<Game>();

	@Expose
	@SerializedName("WaitingForUser")
	private List<Game> waitingForUser = new ArrayList<Game>();

	@Expose
	@SerializedName("Finished")
	private List<Game> finished = new ArrayList<Game>();

	/**
	 * @return the waitingForOpponent
	 */
	public List<Game> getWaitingForOpponent() {
		return waitingForOpponent;
	}

	/**
	 * @param waitingForOpponent
	 *            the waitingForOpponent to set
	 */
	public void setWaitingForOpponent(List<Game> waitingForOpponent) {
		this.waitingForOpponent = waitingForOpponent;
	}

	/**
	 * @return the waitingForUser
	 */
	public List<Game> getWaitingForUser() {
		return waitingForUser;
	}

	/**
	 * @param waitingForUser
	 *            the waitingForUser to set
	 */
	public void setWaitingForUser(List<Game> waitingForUser) {
		this.waitingForUser = waitingForUser;
	}

	/**
	 * @return the finished
	 */
	public List<Game> getFinished() {
		return finished;
	}

	/**
	 * @param finished
	 *            the finished to set
	 */
	public void setFinished(List<Game> finished) {
		this.finished = finished;
	}

}
