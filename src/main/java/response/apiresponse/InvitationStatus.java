package response.apiresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InvitationStatus {
	/**
	 * "true" while another user's invitation waits for the current user.
	 */
	@Expose
	@SerializedName("status")
	private String status;

	public String getStatus() {
		return status;
	}
}
