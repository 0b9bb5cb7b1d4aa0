/*
 * Serializable value holding an event's numeric id and its name.
 */
package co.belrovel.android.networking.entity

import kotlinx.serialization.Serializable

@Serializable
data class EventEntity(
    val id: Int,
    val name: String,
)
