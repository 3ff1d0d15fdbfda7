package request.apirequests;

import request.ServerRequestTypeImplementation;

/**
 * Reject the invitations sent to the current user
 */
public class RejectInvitationRequest extends ServerRequestTypeImplementation {
	public RejectInvitationRequest() {
		super("rejectInvitation");
	}
}
