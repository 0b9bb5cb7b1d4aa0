/*
 * Models email and push opt-in flags; a missing flag deserializes as false.
 */
package co.belrovel.android.networking.entity

import kotlinx.serialization.Serializable

@Serializable
data class OptInEntity(
    val byEmail: Boolean = false,
    val byPush: Boolean = false
)
