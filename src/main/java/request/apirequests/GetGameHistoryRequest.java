package request.apirequests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import request.ServerRequestTypeImplementation;

/**
 * Request all past games
 */
public class GetGameHistoryRequest extends ServerRequestTypeImplementation {
	@SerializedName("userId")
	@Expose
	private String userId;

	/**
	 * Request all past games
	 * 
	 * @param userId
	 *            User Id for history
	 */
	public GetGameHistoryRequest(String userId) {
		// Chains to the no-argument constructor so the base name is set first.
		this();
		setUserId(userId);
	}

	/**
	 * Leaves userId null, so Gson omits it. Set it before sending.
	 */
	public GetGameHistoryRequest() {
		super("getGameHistory");
	}

	/**
	 * Get User ID
	 * 
	 * @return the userId
	 */
	public String getUserId() {
		return userId;
	}

	/**
	 * Set User ID
	 * 
	 * @param userId
	 *            the userId to set
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}
}
