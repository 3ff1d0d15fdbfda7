package request.apirequests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import request.ServerRequestTypeImplementation;

/**
 * requestString is optional. The no-argument form sends none, since Gson omits null fields, while
 * the other form names one item of data.
 */
public class GetAdditionalDataRequest extends ServerRequestTypeImplementation {
	@SerializedName("requestString")
	@Expose
	private String requestString;

	/**
	 * Request the additional server data
	 */
	public GetAdditionalDataRequest() {
		super("getAdditionalData");
	}

	/**
	 * Request the additional server data by a specific request
	 * 
	 * @param requestString
	 *            the id of data to request
	 */
	public GetAdditionalDataRequest(String requestString) {
		// Delegates so the name passed to the base class is set in one place.
		this();
		setRequestString(requestString);
	}

	/**
	 * The request string
	 */
	public String getRequestString() {
		return requestString;
	}

	/**
	 * Sets the request string
	 * 
	 * @param requestString
	 *            the id of data to request
	 */
	public void setRequestString(String requestString) {
		this.requestString = requestString;
	}
}
