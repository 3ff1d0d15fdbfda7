package request.apirequests;

import request.ServerRequestTypeImplementation;

/**
 * Request the current user's games: finished, waiting for the user and waiting for the opponent
 */
public class GetAsyncGamesRequest extends ServerRequestTypeImplementation {
	public GetAsyncGamesRequest() {
		super("getGames");
	}
}
