/*
 * Serializable record whose id, name and description are all non-nullable.
 */
package co.belrovel.android.networking.entity

import kotlinx.serialization.Serializable

@Serializable
data class WinbackEntity(
    val id: Int,
    val name: String,
    val description: String,
)
