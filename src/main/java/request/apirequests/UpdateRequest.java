package request.apirequests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import request.ServerRequestTypeImplementation;

/**
 * Without a user id the field is omitted. The no-argument constructor documents that case as a
 * request for all data.
 */
public class UpdateRequest extends ServerRequestTypeImplementation {
	@SerializedName("userId")
	@Expose
	private String userId;

	/**
	 * Request to get the data of a user
	 * 
	 * @param userId
	 *            the id of the user
	 */
	public UpdateRequest(String userId) {
		this();
		setUserId(userId);
	}

	/**
	 * Request to get all data
	 */
	public UpdateRequest() {
		super("getUserData");
	}

	/**
	 * Get the id of the user
	 */
	public String getUserId() {
		return userId;
	}

	/**
	 * Sets id of user
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}
}
