package request.apirequests;

import request.ServerRequestTypeImplementation;

/**
 * Request the friends of the current user
 */
public class GetFriendsRequest extends ServerRequestTypeImplementation {
	public GetFriendsRequest() {
		super("getFriends");
	}
}
