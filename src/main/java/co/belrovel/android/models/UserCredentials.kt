/*
 * Holds a user's tokens and group data as a serializable data class that is read from and written
 * to JSON. fromJson decodes through baseJsonDeserializer and then turns the relative expires_in
 * seconds into an absolute expiry Instant, measured from the moment of parsing. expiresIn is
 * transient, so toJson drops it and only fromJson sets it again.
 */
package co.belrovel.android.models

import co.belrovel.android.models.serializer.baseJsonDeserializer
import java.time.Duration
import java.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

@Serializable
data class UserCredentials(
    @SerialName("access_token")
    var accessToken: String,
    private val expires_in: Int? = null,
    @SerialName("refresh_token")
    var refreshToken: String? = null,
    @SerialName("token_type")
    var tokenType: String = "Bearer",
    var userGroup: String? = null,
    var oldUserGroup: String? = null,
    // Not serialized; computed from expires_in when parsed with fromJson
    @Transient
    var expiresIn: Instant? = null,
    var redirectURL: String = "",
    var reconnectUrl: String? = null
){
   /**
    * Uses the default Json rather than baseJsonDeserializer, so properties still at their
    * defaults, such as tokenType "Bearer", are left out of the output.
    */
   fun toJson():String{
       return Json.encodeToString(this)
   }

    /** How this user signed in (Basic, Facebook, Google), from the login type stored in tokenType; null for a partner or token login. */
    val registrationType: RegistrationType?
        get() = RegistrationType.entries.firstOrNull { it.type == tokenType }

    override fun toString(): String {
        return "UserCredentials(accessToken=$accessToken, " +
                "expires_in=$expires_in, " +
                "refreshToken=$refreshToken, " +
                "tokenType=$tokenType, " +
                "userGroup=$userGroup, " +
                "oldUserGroup=$oldUserGroup, " +
                "expiresIn=$expiresIn, " +
                "redirectURL=$redirectURL, " +
                "reconnectUrl=$reconnectUrl)"
    }

    companion object {
        /**
         * A null input gives the current time, so the credentials count as expiring at once. An
         * input of 3600 gives now plus one hour.
         */
        fun expiresInInstantFromInt(seconds: Int?): Instant {
            return if (seconds == null) {
                Instant.now()
            } else {
                Instant.now().plus(Duration.ofSeconds(seconds.toLong()))
            }
        }

        fun fromJson(json: String): UserCredentials {
            val result = baseJsonDeserializer.decodeFromString<UserCredentials>(json)
            // This step must follow decoding, because the decoder never fills the transient field.
            result.expiresIn = expiresInInstantFromInt(result.expires_in)
            return result
        }
    }
}
