/*
 * Request of type searchGame, with no fields, asking for a random opponent.
 */
package request.apirequests;

import request.ServerRequestTypeImplementation;

/**
 * Search a random opponent
 */
public class SearchGameRequest extends ServerRequestTypeImplementation {
	public SearchGameRequest() {
		super("searchGame");
	}
}
