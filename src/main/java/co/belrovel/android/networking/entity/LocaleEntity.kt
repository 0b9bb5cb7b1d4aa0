/*
 * Serializable locale record keyed by a required id, while name and flag may be null.
 */
package co.belrovel.android.networking.entity

import kotlinx.serialization.Serializable

@Serializable
data class LocaleEntity(
    val id: String,
    val name: I18nStringEntity?,
    val flag: String?
)
