package request.apirequests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import request.ServerRequestTypeImplementation;

/**
 * gcmVersion is a primitive int, so it is always serialized, and as 0 when unset. A null token is
 * omitted.
 */
public class PushSetTokenRequest extends ServerRequestTypeImplementation {
	@SerializedName("token")
	@Expose
	private String token;
	@SerializedName("gcmVersion")
	@Expose
	private int gcmVersion;

	/**
	 * Constructor
	 * 
	 * @param token
	 *            the GCMPushToken
	 * @param gcmVersion
	 *            the gcm Version
	 */
	public PushSetTokenRequest(String token, int gcmVersion) {
		// Calls the no-argument constructor first, so the base name is set before the fields.
		this();
		setToken(token);
		setGcmVersion(gcmVersion);
	}

	public PushSetTokenRequest() {
		super("setPushToken");
	}

	/**
	 * Gets the GCM Push Token for this client
	 * 
	 * @return the token
	 */
	public String getToken() {
		return token;
	}

	/**
	 * Sets the GCM Push Token for this client
	 * 
	 * @param token
	 *            the token to set
	 */
	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * Gets GCM Version for this client
	 * 
	 * @return the gcmVersion
	 */
	public int getGcmVersion() {
		return gcmVersion;
	}

	/**
	 * Sets the GCM Version for this client
	 * 
	 * @param gcmVersion
	 *            the gcmVersion to set
	 */
	public void setGcmVersion(int gcmVersion) {
		this.gcmVersion = gcmVersion;
	}

}
