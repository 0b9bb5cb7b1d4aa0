/*
 * A serializable email, user id and secret, each optional and null by default.
 */
package co.belrovel.android.models

import kotlinx.serialization.Serializable

@Serializable
data class PendingUser(
    val email: String? = null,
    val userId: Int? = null,
    val secret: String? = null
)
