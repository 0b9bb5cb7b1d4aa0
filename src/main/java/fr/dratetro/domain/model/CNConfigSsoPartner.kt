/*
 * Parses SSO partner config from org.json values: a JSONObject gives one CNConfigSsoPartner, a
 * JSONArray gives a list of them, and anything else gives null.
 */
package fr.dratetro.domain.model

import org.json.JSONArray
import org.json.JSONObject

data class CNConfigSsoPartner(
    val name: String,
    val logoUrl: String,
    val partnerId: String
) {
    companion object
    {

        fun fromJson(json: Any?): Any? = when (json) {
            is JSONObject -> CNConfigSsoPartner(
                name = json.optString("name"),
                logoUrl = json.optString("logoUrl"),
                partnerId = json.optString("partnerId")
            )
            is JSONArray -> mutableListOf<CNConfigSsoPartner>().apply {
                for (index in 0 until json.length()) {
                    // Entries that are not objects are skipped, and missing keys become empty
                    // strings through optString.
                    json.optJSONObject(index)?.let { add(fromJson(it) as CNConfigSsoPartner) }
                }
            }

            else -> null
        }
    }
}
