/*
 * Top-level envelope of a server reply, pairing the "status" object with the "response" payload.
 * toJSON and fromJSON each build a Gson that reads and writes only Expose-marked fields, so any
 * field without Expose is skipped both ways.
 */
package response;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ServerResponse {

    @Expose
    @SerializedName("status")
    private Status status;

    @Expose
    @SerializedName("response")
    private Response response;

    public Status getStatus() {
        return this.status;
    }

    public String toJSON() {
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        return gson.toJson(this);
    }

    /**
     * Returns null for null or empty input.
     */
    public static ServerResponse fromJSON(String jsonString) {
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        return gson.fromJson(jsonString, ServerResponse.class);
    }

    public Response getResponse() {
        return this.response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

}
