package co.belrovel.android.networking

import org.json.JSONArray
import org.json.JSONException

/**
 * Lists the legacy models keep as JSON array text ("[1,2]", "[\"a\"]"). Empty or unreadable text
 * gives an empty list.
 */
object JsonListUtils {
    fun parseList(text: String?): List<Any> = array(text)?.let { a -> (0 until a.length()).map { a.get(it) } }.orEmpty()

    fun parseStringList(text: String?): List<String> =
        array(text)?.let { a -> (0 until a.length()).map { a.optString(it) } }.orEmpty()

    private fun array(text: String?): JSONArray? {
        if (text.isNullOrEmpty()) return null
        return try {
            JSONArray(text)
        } catch (e: JSONException) {
            null
        }
    }
}
