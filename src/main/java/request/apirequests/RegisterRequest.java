package request.apirequests;

import request.ServerRequestTypeImplementation;

/**
 * Registers a new user. The server answers with the user and the password it made for it.
 */
public class RegisterRequest extends ServerRequestTypeImplementation {
	public RegisterRequest() {
		super("createUser");
	}
}
