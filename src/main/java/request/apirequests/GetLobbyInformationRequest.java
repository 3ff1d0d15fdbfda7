/*
 * A request with no fields; only its type, getLobbyInformation, is sent, as the map key.
 */
package request.apirequests;

import request.ServerRequestTypeImplementation;

/**
 * Request the lobby counts
 */
public class GetLobbyInformationRequest extends ServerRequestTypeImplementation {
	public GetLobbyInformationRequest() {
		super("getLobbyInformation");
	}
}
