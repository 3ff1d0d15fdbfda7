package request.apirequests;

import request.ServerRequestTypeImplementation;

/**
 * Turn push notifications off for the current user
 */
public class PushDeactivateRequest extends ServerRequestTypeImplementation {
	public PushDeactivateRequest() {
		super("pushDeactivate");
	}
}
