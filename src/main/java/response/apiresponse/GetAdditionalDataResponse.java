package response.apiresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetAdditionalDataResponse {
	/**
	 * JSON text whose shape depends on the request, e.g. {"solution":"berlin"}.
	 */
	@Expose
	@SerializedName("answer")
	private String answer;

	public String getAnswer() {
		return answer;
	}
}
