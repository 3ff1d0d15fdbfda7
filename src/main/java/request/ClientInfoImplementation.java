/*
 * Gson form of ClientInfo: the operating system, client version and app package, sent under the
 * names os, version and app.
 */
package request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClientInfoImplementation implements ClientInfo {
	@SerializedName("os")
	@Expose
	private String os;
	@SerializedName("version")
	@Expose
	private String version;
	@SerializedName("app")
	@Expose
	private String app;

	public ClientInfoImplementation(String os, String version, String app) {
		this.os = os;
		this.version = version;
		this.app = app;
	}
}
