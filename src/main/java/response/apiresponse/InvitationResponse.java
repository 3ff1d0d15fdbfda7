package response.apiresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import user.User;

public class InvitationResponse extends SearchGameResponse {
	
	public InvitationResponse(){
	}
	
	@Expose
	@SerializedName("invitedUser")
	private User user;


	/**
	 * @return the user
	 */
	public User getUser() {
		return user;
	}

	/**
	 * @param user the user to set
	 */
	public void setUser(User user) {
		this.user = user;
	}
	
}
