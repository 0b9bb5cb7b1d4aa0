/*
 * Maps a token response with snake_case keys onto camelCase properties through SerialName for
 * kotlinx serialization.
 */
package co.belrovel.android.networking.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Properties with defaults may be missing from decoded input, and redirectURL is the only mutable
 * one.
 */
@Serializable
public data class UserCredentialsEntity(
    @SerialName("access_token")
    val accessToken: String,
    @SerialName("expires_in")
    val expiresIn: Int,
    @SerialName("refresh_token")
    val refreshToken: String,
    @SerialName("token_type")
    val tokenType: String,
    val userGroup: String? = null,
    public var redirectURL: String = "",
    val reconnectUrl: String? = null,
)
