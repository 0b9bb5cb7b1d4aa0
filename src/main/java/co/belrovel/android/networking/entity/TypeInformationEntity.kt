/*
 * Carries a single type string, encoded and decoded with kotlinx serialization.
 */
package co.belrovel.android.networking.entity

import kotlinx.serialization.Serializable

@Serializable
data class TypeInformationEntity(
    val type: String,
)
