package response.apiresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import user.User;

public class CheckInvitationResponse {

	private static final long serialVersionUID = 1L;

	@Expose
	@SerializedName("invitationStatus")
	private InvitationStatus invitationStatus;

	@Expose
	@SerializedName("user")
	private User user;

	/**
	 * @return the user
	 */
	public User getUser() {
		return user;
	}

	/**
	 * @param user
	 *            the user to set
	 */
	public void setUser(User user) {
		this.user = user;
	}

	/**
	 * @return the invitationStatus
	 */
	public InvitationStatus getInvitationStatus() {
		return invitationStatus;
	}

	/**
	 * @param invitationStatus
	 *            the invitationStatus to set
	 */
	public void setInvitationStatus(InvitationStatus invitationStatus) {
		this.invitationStatus = invitationStatus;
	}

}
