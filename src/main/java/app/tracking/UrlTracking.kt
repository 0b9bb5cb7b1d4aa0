/*
 * Holds one URL tracking: a target URL, optional request headers, an event name and a delay. It
 * can be built from a JSON object. The companion parses JSON arrays into lists of trackings and
 * JSON objects into header maps.
 */
package app.tracking

import org.json.JSONArray
import org.json.JSONObject

/**
 * A tracking sent as an HTTP GET request to `url` with optional `headers`, built from its JSON description.
 */
data class UrlTracking(
    var delay: Int? = null,
    var event: String? = null,
    var headers: MutableMap<String, String>? = null,
    var url: String? = null
) {

    /**
     * Any argument that is not a JSONObject leaves all four fields null. optString turns a missing
     * url or event into an empty string, and optInt turns a missing delay into 0.
     */
    constructor(jsonIssueObject: Any?) : this(null, null, null, null) {
        if (jsonIssueObject != null) {
            if (jsonIssueObject is JSONObject) {
                this.url = jsonIssueObject.optString("url")
                // After this constructor headers is never null, because parseHeaders always
                // returns a map, possibly empty.
                this.headers = TrackingParser.parseHeaders(jsonIssueObject.optJSONObject("headers"))
                this.event = jsonIssueObject.optString("event")
                this.delay = jsonIssueObject.optInt("delay")
            }
        }
    }

    override fun toString(): String {
        return "LKUrlTracking(delay=" + delay + ", event=" + event + ", headers=" + headers + ", url=" + url + ")"
    }

    companion object TrackingParser {

        /**
         * Returns an empty list for null or a non-array. Items that are not objects are skipped,
         * so [{"url":"a"}, 5] gives one tracking.
         */
        fun parseTrackings(jsonTrackingsObject: Any?): MutableList<UrlTracking?> {
            val result: MutableList<UrlTracking?> = ArrayList<UrlTracking?>()
            if (jsonTrackingsObject != null) {
                if (jsonTrackingsObject is JSONArray) {
                    val length: Int = jsonTrackingsObject.length()
                    for (i in 0..<length) {
                        val jObj: JSONObject? = jsonTrackingsObject.optJSONObject(i)
                        if (jObj != null) {
                            val segment: UrlTracking = UrlTracking(jObj)
                            result.add(segment)
                        }
                    }
                }
            }
            return result
        }

        /**
         * Each header value must be a JSON string; any other type makes the cast throw a
         * ClassCastException. Null or a non-object input gives an empty map.
         */
        fun parseHeaders(jsonPairsObject: Any?): MutableMap<String, String> {
            val pairs: MutableMap<String, String> = HashMap<String, String>()
            if (jsonPairsObject != null) {
                if (jsonPairsObject is JSONObject) {
                    val keys: MutableIterator<String?> = (jsonPairsObject as JSONObject).keys()
                    while (keys.hasNext()) {
                        val key: String = keys.next()!!
                        val value: String = jsonPairsObject.get(key) as String
                        pairs[key] = value
                    }
                }
            }
            return pairs
        }
    }
}
