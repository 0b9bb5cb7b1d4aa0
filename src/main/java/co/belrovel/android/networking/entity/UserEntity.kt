/*
 * Serializable user account record with identifiers, email, store and opt-in consents, both as
 * named fields and in a string-keyed map.
 */
package co.belrovel.android.networking.entity

import kotlinx.serialization.Serializable

/**
 * Nullable fields without defaults must still appear in decoded input; only acceptGcs, storeId and
 * accessibleFeatures may be omitted.
 */
@Serializable
data class UserEntity(
    val acceptGcs: Boolean = false,
    val creationDate: String?,
    val email: String?,
    val newsletter: OptInEntity?,
    var partnerships: OptInEntity?,
    val offers: OptInEntity?,
    var personalized: OptInEntity?,
    val storeId: Int? = null,
    val userAliases: List<String>?,
    val userExternalIdentifiers: List<String>?,
    val userId: Int?,
    val hasFakeEmail: Boolean?,
    var optIn: HashMap<String, OptInEntity>?,
    val accessibleFeatures: List<String>? = emptyList(),
)
