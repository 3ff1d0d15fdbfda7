package request.apirequests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import request.ServerRequestTypeImplementation;

/**
 * cc is an optional filter. The no-argument form leaves it null, Gson omits it, and no country
 * filter is sent.
 */
public class GetRanksRequest extends ServerRequestTypeImplementation {
	@SerializedName("cc")
	@Expose
	private String cc;

	/**
	 * Get complete list of ranks
	 * 
	 */
	public GetRanksRequest() {
		super("getRanks");
	}

	/**
	 * Get complete list of ranks
	 * 
	 * @param cc
	 *            "country code" to filter by country
	 */
	public GetRanksRequest(String cc) {
		this();
		setCc(cc);
	}

	/**
	 * Gets country code filter for ranks
	 * 
	 * @return the country code filter for ranks
	 */
	public String getCc() {
		return cc;
	}

	/**
	 * Sets country code filter for ranks
	 * 
	 * @param cc
	 *            the country code filter for ranks to set
	 */
	public void setCc(String cc) {
		this.cc = cc;
	}

}
