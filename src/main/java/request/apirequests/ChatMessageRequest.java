package request.apirequests;

import request.ServerRequestTypeImplementation;

/**
 * Request the chat messages the current user has not received yet
 */
public class ChatMessageRequest extends ServerRequestTypeImplementation {
	public ChatMessageRequest() {
		super("getChatMessages");
	}
}
