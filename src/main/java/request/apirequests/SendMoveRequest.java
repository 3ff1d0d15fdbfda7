package request.apirequests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import game.Move;

import request.ServerRequestTypeImplementation;

/**
 * The Move is serialized as a nested JSON object under "move". Without a move, the key is omitted.
 */
public class SendMoveRequest extends ServerRequestTypeImplementation {
	@SerializedName("move")
	@Expose
	private Move move;

	/**
	 * Send Move request
	 * 
	 * @param move
	 *            the move to send to the server
	 */
	public SendMoveRequest(Move move) {
		this();
		setMove(move);
	}

	public SendMoveRequest() {
		super("sendMove");
	}

	/**
	 * Gets the move
	 * 
	 * @return the move
	 */
	public Move getMove() {
		return move;
	}

	/**
	 * Sets the move
	 * 
	 * @param move
	 *            the move to set
	 */
	public void setMove(Move move) {
		this.move = move;
	}
}
