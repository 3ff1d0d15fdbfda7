package request.apirequests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import request.ServerRequestTypeImplementation;

/**
 * Gson sends this as one JSON string, so any structured data must already be encoded into it. Null
 * is omitted.
 */
public class SetUserAdditionalDataRequest extends ServerRequestTypeImplementation {
	@SerializedName("additionalData")
	@Expose
	private String additionalData;

	public SetUserAdditionalDataRequest(String additionalData) {
		this();
		setAdditionalData(additionalData);
	}

	public SetUserAdditionalDataRequest() {
		super("setUserAdditionalData");
	}

	/**
	 * Gets the additional data
	 * 
	 * @return the additionalData
	 */
	public String getAdditionalData() {
		return additionalData;
	}

	/**
	 * Sets the additional data
	 * 
	 * @param additionalData
	 *            the additionalData to set
	 */
	public void setAdditionalData(String additionalData) {
		this.additionalData = additionalData;
	}
}
