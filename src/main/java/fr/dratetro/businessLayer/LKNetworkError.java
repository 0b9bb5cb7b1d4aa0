/*
 * Carries a failed request's status code and message, plus an optional map decoded from the JSON
 * text passed to the constructor. Parsing looks for a "result" object and falls back to an "error"
 * object, then converts that object's "payload" object to a map with Gson. If any of these steps
 * finds nothing, or the text is not JSON, the payload stays null.
 */
package fr.dratetro.businessLayer;

import co.belrovel.android.models.NetworkError;
import co.belrovel.android.models.StatusCode;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;

import logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class LKNetworkError implements Serializable, NetworkError {
    private static final long serialVersionUID = 0;
    private String localizedDescription;
    private HashMap<String, Object> payload;
    private StatusCode statusCode;

    @Override // co.belrovel.android.models.NetworkError
    public StatusCode getStatusCode() {
        return this.statusCode;
    }

    public String getLocalizedDescription() {
        String str = this.localizedDescription;
        // A null description reads as an empty string, so callers get a non-null value.
        return str == null ? "" : str;
    }

    public LKNetworkError(StatusCode statusCode, String localizedDescription, String payload) {
        this.statusCode = statusCode;
        this.localizedDescription = localizedDescription;
        serializePayLoad(payload);
    }

    private void serializePayLoad(String payload) {
        JSONObject jsonObject;
        // Null or empty text leaves payload null without logging anything.
        if (payload == null || payload.isEmpty()) {
            return;
        }
        JSONObject payloadJsonObject = null;
        try {
            jsonObject = new JSONObject(payload);
        } catch (JSONException e) {
            // Malformed JSON is logged and swallowed, so the constructor does not throw on a bad
            // body.
            Logger.error(e);
            jsonObject = null;
        }
        if (jsonObject == null) {
            return;
        }
        JSONObject resultJsonObject = jsonObject.optJSONObject("result");
        if (resultJsonObject == null) {
            resultJsonObject = jsonObject.optJSONObject("error");
        }
        if (resultJsonObject == null) {
            return;
        }
        if (resultJsonObject.has("payload")) {
            payloadJsonObject = resultJsonObject.optJSONObject("payload");
        }
        // With raw HashMap.class, Gson builds nested maps and turns numbers into Doubles, so
        // {"result":{"payload":{"n":2}}} maps n to 2.0.
        this.payload = payloadJsonObject != null ? new Gson().fromJson(payloadJsonObject.toString(), HashMap.class) : null;
    }

    public void setStatusCode(StatusCode statusCode) {
        this.statusCode = statusCode;
    }

    public void setLocalizedDescription(String localizedDescription) {
        this.localizedDescription = localizedDescription;
    }

    public HashMap<String, Object> getPayload() {
        return this.payload;
    }
}
