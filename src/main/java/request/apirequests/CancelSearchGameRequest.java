package request.apirequests;

import request.ServerRequestTypeImplementation;

/**
 * Cancel the running search or invitation of the current user
 */
public class CancelSearchGameRequest extends ServerRequestTypeImplementation {
	public CancelSearchGameRequest() {
		super("cancelSearch");
	}
}
