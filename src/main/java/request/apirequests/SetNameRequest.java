package request.apirequests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import request.ServerRequestTypeImplementation;

/**
 * Set a new user name
 * 
 */
public class SetNameRequest extends ServerRequestTypeImplementation {
	/**
	 * Serialized under "userName". A null value is omitted from the JSON.
	 */
	@SerializedName("userName")
	@Expose
	private String userName;

	/**
	 * Create Set Name Request
	 * 
	 * @param userName
	 *            the new user name
	 */
	public SetNameRequest(String userName) {
		this();
		setUserName(userName);
	}

	/**
	 * Leaves userName null, which Gson omits, so call setUserName before adding this to a
	 * ServerRequest.
	 */
	public SetNameRequest() {
		super("setName");
	}

	/**
	 * Gets the user name which should be set for the user
	 * 
	 * @return the userName
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * Sets the user name which should be set for the user
	 * 
	 * @param userName
	 *            the userName to set
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}
}
