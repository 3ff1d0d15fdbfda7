package request.apirequests;

import request.ServerRequestTypeImplementation;

/**
 * Turn push notifications on for the current user
 */
public class PushActivateRequest extends ServerRequestTypeImplementation {
	public PushActivateRequest() {
		super("pushActivate");
	}
}
