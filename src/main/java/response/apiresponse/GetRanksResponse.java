/*
 * Gson target that reads a reply's ranks array into User objects; getRankList returns that same
 * list.
 */
package response.apiresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import user.User;

import java.util.ArrayList;

public class GetRanksResponse {
	@Expose
	@SerializedName("ranks")
	private ArrayList<User> ranks;

	public ArrayList<User> getRankList() {
		return ranks;
	}
}
