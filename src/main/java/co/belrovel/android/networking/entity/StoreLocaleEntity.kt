/*
 * Holds a store's optional flag, id and locale, each defaulting to null.
 */
package co.belrovel.android.networking.entity

import kotlinx.serialization.Serializable

@Serializable
data class StoreLocaleEntity(
    val flag: String? = null,
    val id: Int? = null,
    val locale: String? = null
)
