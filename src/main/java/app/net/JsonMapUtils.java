package app.net;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger;

/**
 * Utility class to transform Map<String, String> into JSON strings and back.
 */
public class JsonMapUtils {

    /**
     * Strips the query string or, if there is no query, the fragment from the url.
     *
     * @param uri The url to be stripped.
     * @return The stripped url.
     */
    public static String stripUrlQuery(String uri) {
        int queryIndex;
        // Null comes back as null; a url with neither "?" nor "#" is returned unchanged.
        if (uri != null) {
            queryIndex = uri.indexOf("?");
		// A "?" at index 0 counts as absent, so "?a#b" is cut at "#" to "?a".
		if (0 >= queryIndex) {
                queryIndex = uri.indexOf("#");
			}
            // Index 0 here means a leading "#", which yields an empty string.
            if (0 <= queryIndex) {
                uri = uri.substring(0, queryIndex);
            }
        }
        return uri;
    }

    /**
     * Transforms a <String, String> map into a JSON string.
     */
    public static String mapToJson(HashMap<String, String> map) {
        String json;
        JSONObject jObj = new JSONObject();
        Set<Entry<String, String>> entrySet = map.entrySet();
        for (Entry<String, String> entry : entrySet) {
            String key = entry.getKey();
            String value = entry.getValue();
            try {
                // A null key throws, so that entry is logged and skipped; a null value removes the
                // key, so it is left out.
                jObj.put(key, value);
            } catch (JSONException e) {
                Logger.logMessage(e.getMessage());
            }
        }
        // Key order follows HashMap iteration and is not guaranteed.
        json = jObj.toString();

        return json;
    }

    /**
     * Transforms a <String, Map<String, String>> into a JSON string.
     */
    public static String nestedMapToJson(HashMap<String, Map<String, String>> nestedMap) {

        String json;

        JSONObject jObj = new JSONObject();
        // The parent map
        Set<Entry<String, Map<String, String>>> entrySet = nestedMap.entrySet();

        // Iterate over key-value of parent map
        for (Entry<String, Map<String, String>> entryNestedMap : entrySet) {
            String keyNestedMap = entryNestedMap.getKey();
            Map<String, String> valueNestedMap = entryNestedMap.getValue();
            JSONObject jObjNestedMap = new JSONObject();

            // Iterate over the nested map key-value
            Set<Entry<String, String>> entrySetNestedMap = valueNestedMap.entrySet();
            for (Entry<String, String> entry : entrySetNestedMap) {
                String key = entry.getKey();
                try {
                    jObjNestedMap.put(key, valueNestedMap.get(key)); // insert into nested json
                } catch (JSONException e) {
                    Logger.logException(e);
                }
            }

            // The nested json is inserted into the parent json
            try {
                // An empty inner map still yields an empty object under its key.
                jObj.put(keyNestedMap, jObjNestedMap);
            } catch (JSONException e) {
                Logger.logException(e);
            }
        }

        json = jObj.toString();

        return json;
    }

    /**
     * Transforms a JSON string into a <String, String> map.
     */
    public static HashMap<String, String> jsonToMap(String json) {
        HashMap<String, String> map = new HashMap<>();
        // Null or unparsable input gives an empty map, never null.
        if (json == null) {
            return map;
        }
        JSONObject jObj = null;
        try {
            jObj = new JSONObject(json);
        } catch (JSONException e) {
            Logger.logMessage(e.getMessage());
            return map;
        }

        @SuppressWarnings("unchecked")
        Iterator<String> keys = jObj.keys();

        while (keys.hasNext()) {
            String key = keys.next();
            // Non-string values become their JSON text, e.g. 5 becomes "5".
            String value = jObj.optString(key);
            map.put(key, value);
        }

        return map;
    }

    /**
     * Transforms a JSON string into a <String, Map<String, String> map.
     */
    public static HashMap<String, Map<String, String>> jsonToNestedMap(String json) {

        HashMap<String, Map<String, String>> nestedMap = new HashMap<>();
        // Same fallbacks as jsonToMap: null or bad JSON give an empty map.
        if (json == null) {
            return nestedMap;
        }
        JSONObject jObj = null;
        try {
            jObj = new JSONObject(json);
        } catch (JSONException e) {
            Logger.logException(e);
            return nestedMap;
        }

        @SuppressWarnings("unchecked")
        Iterator<String> keys = jObj.keys();

        while (keys.hasNext()) {
            // A fresh map per key, so inner maps never share entries.
            Map<String, String> associatedNestedMap = new HashMap<>();
            String key = keys.next();
            JSONObject nestedObj = jObj.optJSONObject(key);
            // Skip values that are not JSON objects
            if (nestedObj == null) {
                continue;
            }

            @SuppressWarnings("unchecked")
            Iterator<String> nestedKeys = nestedObj.keys();

            while (nestedKeys.hasNext()) {
                String nestedKey = nestedKeys.next();
                String nestedValue = nestedObj.optString(nestedKey);
                associatedNestedMap.put(nestedKey, nestedValue);
            }

            // Only object-valued keys are kept, e.g. {"a":{"x":1},"b":2} gives {a={x=1}}.
            nestedMap.put(key, associatedNestedMap);
        }

        return nestedMap;
    }

}
