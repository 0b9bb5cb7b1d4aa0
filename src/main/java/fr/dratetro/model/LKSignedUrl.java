package fr.dratetro.model;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LKSignedUrl extends LKModel {
    private static final long serialVersionUID = 0L;

    public String pdfUrl;
    public String bigUrl;
    public String hiresUrl;

    /**
     * LKSignedUrl initializer.
     * @param data JSON object containing signed url data.
     */
    public LKSignedUrl(JSONObject data) {
        // Fields start as "" so that null data yields empty strings, not nulls.
        super();

        this.pdfUrl = "";
        this.bigUrl = "";
        this.hiresUrl = "";

        if (data == null) {
            return;
        }

        this.pdfUrl = data.optString("pdfUrl");
        this.bigUrl = data.optString("bigUrl");
        this.hiresUrl = data.optString("hiresUrl");
    }

    /**
     * Convert JSON object containing keys with signed urls into a map of each key to its
     * signed url object.
     * @param data JSON object containing keys with signed urls.
     * @return Map of key to signed url.
     */
    public static Map<String, LKSignedUrl> convertJSONArray(JSONObject data) {
        // Takes a JSON object, not an array. Each key maps to its parsed URL set. Values that are
        // not objects are skipped, and null input gives an empty map.
        Map<String, LKSignedUrl> dict = new HashMap<String, LKSignedUrl>();
        if (data == null) {
            return dict;
        }

        Iterator<?> keys = data.keys();

        while (keys.hasNext()) {
            String key = (String)keys.next();
            JSONObject urlData = data.optJSONObject(key);
            if (urlData != null) {
                dict.put(key, new LKSignedUrl(urlData));
            }
        }
        return dict;
    }

    /**
     * LKSignedUrl initializer.
     * @param pdfUrl pdf url as string.
     */
    public LKSignedUrl(String pdfUrl) {
        super();

        this.bigUrl = "";
        this.hiresUrl = "";

        this.pdfUrl = pdfUrl;
    }

    public String toString() {
        return "<LKSignedUrl>";
    }

    /**
     * Null gives null. Writes the same three keys the JSON constructor reads.
     */
    public static JSONObject getJSONObjectFromSignedUrl(LKSignedUrl signedUrl) throws JSONException {
        if (signedUrl == null) {
            return null;
        }

        JSONObject data = new JSONObject();
        data.put("pdfUrl", signedUrl.pdfUrl);
        data.put("bigUrl", signedUrl.bigUrl);
        data.put("hiresUrl", signedUrl.hiresUrl);
        return data;
    }
}
