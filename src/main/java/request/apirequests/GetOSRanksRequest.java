package request.apirequests;

import request.ServerRequestTypeImplementation;

/**
 * Request the ranks of the users with the current user's operating system
 */
public class GetOSRanksRequest extends ServerRequestTypeImplementation {
	public GetOSRanksRequest() {
		super("getOSRanks");
	}
}
