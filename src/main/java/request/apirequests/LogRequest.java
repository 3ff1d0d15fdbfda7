/*
 * Carries an event name and free text under the request type "log", serialized with the keys event
 * and text.
 */
package request.apirequests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import request.ServerRequestTypeImplementation;

public class LogRequest extends ServerRequestTypeImplementation {
	@SerializedName("event")
	@Expose
	private String event;
	@SerializedName("text")
	@Expose
	private String text;

	/**
	 * Log an event
	 * 
	 */
	public LogRequest(String event, String text) {
		super("log");
		this.event = event;
		this.text = text;
	}
}
