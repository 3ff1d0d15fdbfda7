package response.apiresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ChatMessageResponse {
	@Expose
	@SerializedName("messages")
	private List<ChatMessage> messages = new ArrayList<ChatMessage>();

	public List<ChatMessage> getMessages() {
		return messages;
	}

	/**
	 * A received message carries its sender. A message the user sends is shown with the partner's
	 * id, so that it lands in the partner's chat, and the user's own name.
	 */
	public static class ChatMessage {
		@Expose
		@SerializedName("userId")
		private String userId;
		@Expose
		@SerializedName("userName")
		private String userName;
		@Expose
		@SerializedName("message")
		private String message;

		public ChatMessage(String userId, String userName, String message) {
			this.userId = userId;
			this.userName = userName;
			this.message = message;
		}

		public String getUserId() {
			return userId;
		}

		public String getUserName() {
			return userName;
		}

		public String getMessage() {
			return message;
		}
	}
}
