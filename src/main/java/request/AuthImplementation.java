/*
 * Gson form of Auth: the user id and password, sent as the fields userId and password.
 */
package request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AuthImplementation implements Auth {
	@SerializedName("userId")
	@Expose
	private String userId;
	@SerializedName("password")
	@Expose
	private String password;

	public AuthImplementation(String userId, String password) {
		this.userId = userId;
		this.password = password;
	}
}
