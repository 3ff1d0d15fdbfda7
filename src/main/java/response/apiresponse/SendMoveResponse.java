package response.apiresponse;

/**
 * Confirms a received move; its presence in a reply is what reports the move as sent.
 */
public class SendMoveResponse {
}
