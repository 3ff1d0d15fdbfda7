package request.apirequests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import request.ServerRequestTypeImplementation;

/**
 * Log in to an existing account by name and password hash
 */
public class LoginRequest extends ServerRequestTypeImplementation {
	@SerializedName("userName")
	@Expose
	private String userName;
	@SerializedName("password")
	@Expose
	private String password;

	public LoginRequest(String userName, String password) {
		super("loginUser");
		this.userName = userName;
		this.password = password;
	}
}
