/*
 * Serializable region with a numeric id and name, both required.
 */
package co.belrovel.android.networking.entity

import kotlinx.serialization.Serializable

@Serializable
data class RegionEntity(
    val id: Int,
    val name: String
)
