package request.apirequests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import request.ServerRequestTypeImplementation;

/**
 * The friend is identified by name. The no-argument form leaves the name null, and default Gson
 * leaves null fields out of the JSON.
 */
public class AddFriendRequest extends ServerRequestTypeImplementation {
	@SerializedName("friendName")
	@Expose
	private String friendName;

	/**
	 * Add friend by friend name
	 * 
	 * @param friendName
	 *            the name to request
	 */
	public AddFriendRequest(String friendName) {
		this();
		setFriendName(friendName);
	}

	public AddFriendRequest() {
		super("addFriend");
	}

	/**
	 * The friend's name
	 */
	public String getFriendName() {
		return friendName;
	}

	/**
	 * Set the friend's name
	 */
	public void setFriendName(String friendName) {
		this.friendName = friendName;
	}
}
