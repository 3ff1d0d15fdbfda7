package request.apirequests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import request.ServerRequestTypeImplementation;

/**
 * The new password is serialized under "newPassword" into the same postData JSON as every other
 * request. A null value is omitted.
 */
public class SetPasswordRequest extends ServerRequestTypeImplementation {
	@SerializedName("newPassword")
	@Expose
	private String newPassword;

	/**
	 * Set password for secure account connect
	 * 
	 * @param newPassword
	 *            the new password
	 */
	public SetPasswordRequest(String newPassword) {
		this();
		setNewPassword(newPassword);
	}

	public SetPasswordRequest() {
		super("setPassword");
	}

	/**
	 * @return the new password
	 */
	public String getNewPassword() {
		return newPassword;
	}

	/**
	 * Set the new password here
	 * 
	 * @param newPassword
	 *            the new password
	 */
	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}
}
