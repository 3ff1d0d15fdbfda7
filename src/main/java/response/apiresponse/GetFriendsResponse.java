/*
 * Gson target that reads a reply's friends array as User objects; getFriendList hands out that
 * same list.
 */
package response.apiresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import user.User;

import java.util.ArrayList;

public class GetFriendsResponse {
	@Expose
	@SerializedName("friends")
	private ArrayList<User> friends;

	public ArrayList<User> getFriendList() {
		return friends;
	}
}
