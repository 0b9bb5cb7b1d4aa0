/*
 * Serializable access code record that pairs a numeric id with a name.
 */
package co.belrovel.android.networking.entity

import kotlinx.serialization.Serializable

@Serializable
data class AccessCodeEntity(
  val id: Int,
  val name: String
)
