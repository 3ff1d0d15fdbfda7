package request.apirequests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import request.ServerRequestTypeImplementation;

/**
 * Invite a specific user to a game, or accept that user's invitation
 */
public class InvitationRequest extends ServerRequestTypeImplementation {
	@SerializedName("opponentId")
	@Expose
	private String opponentId;

	public InvitationRequest(String opponentId) {
		super("inviteUser");
		this.opponentId = opponentId;
	}
}
