package request;

/**
 * Credentials sent with every request: the user's id and the password the server handed out.
 */
public interface Auth {
}
