/*
 * Parses each raw server reply into a Gson JSON tree and passes selected parts of its "response"
 * object to handlers registered by key name. Nothing is dispatched unless the root holds both a
 * "response" object and a "status" object whose Status reports OK. Each handler receives its key
 * and that sub-value re-serialized as JSON text, and handlers run in HashMap order, which is not
 * fixed.
 */
package response;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import request.RequestManager;

public class ExServerResponseListenerImplementation implements RequestManager.StringResponseListener {

    private final Gson gson = new Gson();
    private Map<String, ResponseHandler> handlers = new HashMap<>();


    public void addHandler(String responseName, ResponseHandler responseHandler) {
        // Registering a name twice keeps only the later handler.
        handlers.put(responseName, responseHandler);
    }

    @Override
    public void onResponse(String jsonString) {
        Log.i("Server response", jsonString);
        JsonElement element = gson.fromJson(jsonString, JsonElement.class);

        JsonObject root = element.getAsJsonObject();
        if (root == null) {
            return;
        }

        JsonObject response = root.getAsJsonObject("response");
        if (response == null) {
            return;
        }

        JsonObject statusJSON = root.getAsJsonObject("status");
        if (statusJSON == null) {
            return;
        }

        Status status = gson.fromJson(statusJSON, Status.class);
        if (!status.isOK()) {
            return;
        }


        for (String responseName : handlers.keySet()) {
            ResponseHandler respHandler = handlers.get(responseName);
            if (respHandler == null) {
                continue;
            }

            // Keys absent from this reply are skipped, so one reply may reach several handlers or
            // none.
            JsonElement respJSON = response.get(responseName);
            if (respJSON == null) {
                continue;
            }

            String responseString = respJSON.toString();
            if (responseString == null) {
                continue;
            }

            respHandler.onResponse(responseName, responseString);
        }


    }


    public interface ResponseHandler {
        void onResponse(String name, String jsonString);
    }
}
