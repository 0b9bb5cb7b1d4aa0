/*
 * Serializable list of PageEntity items; an absent field decodes as empty, an explicit null stays
 * null.
 */
package co.belrovel.android.networking.entity

import kotlinx.serialization.Serializable

@Serializable
data class BlocksEntity(
    val items: List<PageEntity>? = emptyList()
)
