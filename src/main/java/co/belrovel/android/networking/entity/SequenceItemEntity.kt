/*
 * Holds optional start and end times as strings, null when absent.
 */
package co.belrovel.android.networking.entity

import kotlinx.serialization.Serializable

@Serializable
data class SequenceItemEntity(val startingTime: String? = null, val endingTime: String? = null)
