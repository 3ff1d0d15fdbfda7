package request;

/**
 * Describes the sending client: operating system, client version and app package.
 */
public interface ClientInfo {
}
