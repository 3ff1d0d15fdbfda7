/*
 * Holds the auth, the client info and a map of typed sub-requests that Gson serializes into one
 * request body, assembled through Builder.
 */
package request;

import java.util.HashMap;
import java.util.Map;

public class ServerRequest {
	private Auth auth;
	private ClientInfo clientInfo;
	private Map<String, ServerRequestType> requests;

	/**
	 * Constructor of server request
	 * 
	 * @param builder
	 */
	private ServerRequest(Builder builder) {
		this.auth = builder.auth;
		this.clientInfo = builder.clientInfo;
		// The map is shared, not copied, so calling withRequest after build also changes the built
		// request.
		this.requests = builder.requests;
	}

	public static class Builder {
		private Map<String, ServerRequestType> requests;
		private Auth auth;
		private ClientInfo clientInfo;

		public Builder(Auth auth, ClientInfo clientInfo) {
			this.requests = new HashMap<String, ServerRequestType>();
			this.auth = auth;
			this.clientInfo = clientInfo;
		}

		public Builder withRequest(ServerRequestType request) {
			// Requests are keyed by type(), so a second request of the same type replaces the
			// first.
			requests.put(request.type(), request);
			return this;
		}

		public ServerRequest build() {
			return new ServerRequest(this);
		}
	}

}
