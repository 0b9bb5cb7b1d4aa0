/*
 * Serializable pending-user record; every field defaults to null when missing from input.
 */
package co.belrovel.android.networking.entity

import kotlinx.serialization.Serializable

@Serializable
data class PendingUserEntity(
    val email: String? = null,
    val secret: String? = null,
    val userId: Int? = null,
)
