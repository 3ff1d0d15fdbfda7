package request.apirequests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import request.ServerRequestTypeImplementation;

/**
 * gameId is fixed at construction, because there is no setter and no no-argument constructor.
 */
public class GetGameInformationRequest extends ServerRequestTypeImplementation {
	@SerializedName("gameId")
	@Expose
	private String gameId;

	/**
	 * Get all information for a single game id
	 * 
	 * @param gameId
	 *            to request information
	 **/
	public GetGameInformationRequest(String gameId) {
		super("getGameInformation");
		this.gameId = gameId;
	}

}
