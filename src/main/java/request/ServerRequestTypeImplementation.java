package request;

/**
 * Base of the request classes. The type is transient: it is sent as the key of the requests map,
 * not as a field of the request.
 */
public class ServerRequestTypeImplementation implements ServerRequestType {
	private transient String type;

	public ServerRequestTypeImplementation(String type) {
		this.type = type;
	}

	@Override
	public String type() {
		return type;
	}
}
