/*
 * Request of type sendChatMessage; Gson writes its two exposed fields under the names receiverId
 * and message.
 */
package request.apirequests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import request.ServerRequestTypeImplementation;

/**
 * Send a chat message to another user
 */
public class SendChatMessageRequest extends ServerRequestTypeImplementation {
	/**
	 * Holds the receiver's user id as text; ChatTest builds it with String.valueOf from a numeric
	 * id.
	 */
	@SerializedName("receiverId")
	@Expose
	private String receiverId;
	@SerializedName("message")
	@Expose
	private String message;

	public SendChatMessageRequest(String receiverId, String message) {
		super("sendChatMessage");
		this.receiverId = receiverId;
		this.message = message;
	}
}
