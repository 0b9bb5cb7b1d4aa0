/*
 * Request body serialized to JSON with keys client_id and client_secret.
 */
package co.belrovel.android.models.body

import kotlinx.serialization.SerialName

@kotlinx.serialization.Serializable
data class LoginBody(
    @SerialName("client_id") val clientId: String,
    @SerialName("client_secret") val clientSecret: String
)
