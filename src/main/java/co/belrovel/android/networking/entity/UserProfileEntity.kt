/*
 * Serializable user profile in which only name may be absent, defaulting to null.
 */
package co.belrovel.android.networking.entity

import kotlinx.serialization.Serializable

@Serializable
data class UserProfileEntity(
    val creationDate: String,
    val name: String? = null,
    val userProfileId: String
)
