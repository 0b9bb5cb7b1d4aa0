/*
 * Holds a special offer's duration, its type as plain text, and ids; each field defaults to null
 * when its key is absent.
 */
package co.belrovel.android.networking.entity

import kotlinx.serialization.Serializable

@Serializable
data class OfferSpecialEntity(
    val duration: Int? = null,
    val durationType: String? = null,
    val id: Int? = null,
    val typeId: Int? = null,
)
