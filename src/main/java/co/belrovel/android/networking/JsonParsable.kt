package co.belrovel.android.networking

/**
 * A legacy model read from the API's JSON (a JSONObject, a JSONArray or its text): each model and
 * its companion give back the object built from it, or null when it can't be read.
 */
interface JsonParsable {
    fun fromJson(json: Any?): Any?
}
