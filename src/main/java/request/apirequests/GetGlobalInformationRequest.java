package request.apirequests;

import request.ServerRequestTypeImplementation;

/**
 * Request the lobby counts and the points of each rank
 */
public class GetGlobalInformationRequest extends ServerRequestTypeImplementation {
	public GetGlobalInformationRequest() {
		super("getGlobalInformation");
	}
}
