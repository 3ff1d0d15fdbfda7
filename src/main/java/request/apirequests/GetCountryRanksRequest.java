package request.apirequests;

import request.ServerRequestTypeImplementation;

/**
 * Request the ranks of the users in the current user's country
 */
public class GetCountryRanksRequest extends ServerRequestTypeImplementation {
	public GetCountryRanksRequest() {
		super("getCountryRanks");
	}
}
