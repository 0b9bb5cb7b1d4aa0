/*
 * Holds a user profile as a kotlinx-serializable data record.
 */
package co.belrovel.android.models

import kotlinx.serialization.Serializable

/**
 * Only profileId is required; missing creationDate or name decode as null.
 */
@Serializable
data class UserProfile(
    val creationDate: String? = null,
    val name: String? = null,
    val profileId: String,
)
