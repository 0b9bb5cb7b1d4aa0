/*
 * Serializable county record; no field has a default, so decoding requires all of them.
 */
package co.belrovel.android.networking.entity

import kotlinx.serialization.Serializable

@Serializable
data class CountyEntity(
   val id: Int,
   val regionId: Int,
   val code: String,
   val name: String,
)
