package request;

/**
 * One request inside a ServerRequest. The type is the key under which it is sent and the key under
 * which the server answers.
 */
public interface ServerRequestType {
	String type();
}
