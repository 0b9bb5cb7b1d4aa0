/*
 * Serializable record of a named variation.
 */
package co.belrovel.android.networking.entity

import kotlinx.serialization.Serializable

/**
 * Only isControl may be absent from input.
 */
@Serializable
data class VariationEntity(
    val id: Int?,
    val name: String?,
    val isControl: Boolean? = null,
)
