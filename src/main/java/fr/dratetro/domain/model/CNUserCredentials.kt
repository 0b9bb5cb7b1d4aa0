/*
 * Holds access and refresh tokens together with client, user and offer data, parsed from JSON with
 * snake_case and camelCase keys. The companion's fromJson turns a JSONObject into one object and a
 * JSONArray into a list. It converts the relative expires_in seconds into an absolute Timestamp at
 * parse time. The instance fromJson hands off to the companion, and toJson writes every field with
 * Gson.
 */
package fr.dratetro.domain.model

import co.belrovel.android.networking.JsonParsable
import com.google.gson.Gson
import java.sql.Timestamp
import java.util.Calendar
import org.json.JSONArray
import org.json.JSONObject

data class CNUserCredentials(
    var accessToken: String?= null,
    var refreshToken: String?= null,
    var tokenType: String?= null,
    var expiresIn: Timestamp?= null,
    var clientId: String?= null,
    var clientSecret: String?= null,
    var email: String?= null,
    var offerId: Int?= null,
    var redirectURL: String = ""
) : JsonParsable
{
    companion object {
        /**
         * Creates a CNUserCredentials object from json
         */
        fun fromJson(json: Any?): Any? {
            when (json) {
                is JSONObject -> {
                    val userCredentials = CNUserCredentials()

                    // optString turns missing keys into empty strings, so these fields are never
                    // null after parsing.
                    userCredentials.accessToken = json.optString("access_token")
                    userCredentials.refreshToken = json.optString("refresh_token")
                    userCredentials.tokenType = json.optString("token_type")

                    // Missing expires_in gives 0, so the expiry becomes the parse moment. For
                    // example, 3600 parsed at 10:00 gives a Timestamp of 11:00 on the device
                    // clock.
                    val expiresIn = json.optInt("expires_in")
                    val calendar = Calendar.getInstance()
                    calendar.add(Calendar.SECOND, expiresIn)

                    userCredentials.expiresIn = Timestamp(calendar.timeInMillis)
                    userCredentials.clientId = json.optString("client_id")
                    userCredentials.clientSecret = json.optString("client_secret")
                    userCredentials.email = json.optString("email")
                    // A missing offerId becomes 0, not null.
                    userCredentials.offerId = json.optInt("offerId")
                    userCredentials.redirectURL = json.optString("redirectURL")

                    return userCredentials
                }
                is JSONArray -> {
                    val userCredentialsList = arrayListOf<CNUserCredentials>()

                    for (i in 0 until json.length()) {
                        // Elements are not filtered. A null or non-object element makes the
                        // recursive call return null, and the cast on the next line then throws.
                        val userCredentials = fromJson(json.optJSONObject(i))
                        userCredentialsList.add(userCredentials as CNUserCredentials)
                    }

                    return userCredentialsList
                }
                else -> {
                    return null
                }
            }
        }
    }

    /**
     * Creates a CNUserCredentials object from json
     */
    override fun fromJson(json: Any?): Any? {
        // Returns a new object or list; the fields of the instance it is called on are left
        // unchanged.
        return CNUserCredentials.fromJson(json)
    }

    /**
     * Creates a json from CNUserCredentials object
     */
    fun toJson() : String? {
        // The output includes the tokens and clientSecret, and expiresIn is written in Gson's date
        // format.
        val gson = Gson()
        return gson.toJson(this)
    }

    fun fromDictionary(json: Any?): Any? {
        TODO("Not yet implemented")
    }
}
