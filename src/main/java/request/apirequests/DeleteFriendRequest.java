package request.apirequests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import request.ServerRequestTypeImplementation;

/**
 * The friend is identified by id, unlike AddFriendRequest. Without an id, the field is left out of
 * the JSON.
 */
public class DeleteFriendRequest extends ServerRequestTypeImplementation {
	@SerializedName("friendId")
	@Expose
	private String friendId;

	public DeleteFriendRequest(String friendId) {
		this();
		setFriendId(friendId);
	}

	public DeleteFriendRequest() {
		super("deleteFriend");
	}

	/**
	 * Sets id of friend to delete
	 * 
	 * @param friendId
	 *            id of friend
	 */
	public void setFriendId(String friendId) {
		this.friendId = friendId;
	}

	/**
	 * @return the id of the friend to delete
	 */
	public String getFriendId() {
		return friendId;
	}
}
