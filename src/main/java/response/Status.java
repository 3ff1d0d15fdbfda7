/*
 * Holds the result and message pair of a server reply, which Gson fills through the exposed
 * fields, plus the string constants those fields are compared against. Callers check isOK first
 * and then match the message against one of the ERROR_ constants with isError. Both checks ignore
 * case, so the server's capitalisation does not matter.
 */
package response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Status {

	/**
	 * Values the result field can carry; isOK only compares against STATUS_ERROR.
	 */
	public static final String STATUS_ERROR = "error";
	public static final String STATUS_OK = "ok";

	/**
	 * Texts matched through isError against the message field of a reply.
	 */
	public static final String ERROR_AUTH_FAILED = "auth failed";
	public static final String ERROR_LOGIN_NAME = "login with username and password failed (userName not found)";
	public static final String ERROR_LOGIN_PASSWORD = "login with username and password failed (password wrong)";
	public static final String ERROR_NAME_ALREADY_EXISTS = "name already exists";
	public static final String ERROR_NO_FRIENDS = "no friends";
	public static final String ERROR_HASHERROR = "password-hash too short or not set";
	public static final String ERROR_FRIEND_NOT_FOUND = "friend_not_found";
	public static final String ERROR_MYSQL_SERVER_DOWN = "mysql server down";

	public static final String ERROR_CANT_ADD_YOURSELF = "can not add myself as friend";
	public static final String ERROR_TOO_MANY_INVITES_SPECIFIC = "too many invites of one specific user!";
	public static final String ERROR_TOO_MANY_INVITES = "too many invites!";
	public static final String ERROR_PLAYERID_INVALID = "no valid player-id reported";

	public static final String ERROR_NONE = "";

	public static final String ERROR_GAME_LOST_NO_CONNECTION = "error_game_lost_no_connection";


	@Expose
	@SerializedName("result")
	private String result;

	@Expose
	@SerializedName("message")
	private String message;

	/**
	 * Gives false only when result equals STATUS_ERROR ignoring case, so a result of "ok" or any
	 * other text counts as success.
	 */
	public boolean isOK() {
		return !getResult().equalsIgnoreCase(STATUS_ERROR);
	}

	/**
	 * The tag is the receiver, so it must not be null, while a null message just yields false;
	 * e.g. isError(ERROR_NO_FRIENDS) on a message of "No Friends" is true.
	 */
	public boolean isError(String errortag) {
		return errortag.equalsIgnoreCase(getMessage());
	}


	/**
	 * @return the result
	 */
	public String getResult() {
		// Substitutes ERROR_NONE for a null result so isOK can call equalsIgnoreCase without a
		// null check.
		return result==null?ERROR_NONE:result;
	}

	/**
	 * @param result the result to set
	 */
	public void setResult(String result) {
		this.result = result;
	}

	/**
	 * @return the message
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * @param message the message to set
	 */
	public void setMessage(String message) {
		this.message = message;
	}


}
