/*
 * Sends a getAchievements request whose only field, userId, picks the user; the type itself
 * travels as the map key.
 */
package request.apirequests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import request.ServerRequestTypeImplementation;

/**
 * Request the achievements of a user
 */
public class GetAchievementRequest extends ServerRequestTypeImplementation {
	@SerializedName("userId")
	@Expose
	private String userId;

	public GetAchievementRequest(String userId) {
		super("getAchievements");
		this.userId = userId;
	}
}
