/*
 * JSON request body pairing client credentials with a refresh token under snake_case keys.
 */
package co.belrovel.android.models.body

import kotlinx.serialization.SerialName

@kotlinx.serialization.Serializable
data class RefreshTokenBody(
    @SerialName("client_id") val clientId: String,
    @SerialName("client_secret") val clientSecret: String,
    @SerialName("refresh_token") val refreshToken: String
)
