package request.apirequests;

import request.ServerRequestTypeImplementation;

/**
 * Ask whether another user has invited the current user
 */
public class CheckInvitationRequest extends ServerRequestTypeImplementation {
	public CheckInvitationRequest() {
		super("getInvitationStatus");
	}
}
