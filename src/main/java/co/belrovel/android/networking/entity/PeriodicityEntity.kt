/*
 * Describes a repeat interval as a count of DurationType units; both fields fall back to null when
 * absent from the input.
 */
package co.belrovel.android.networking.entity

import co.belrovel.android.models.DurationType
import kotlinx.serialization.Serializable

@Serializable
data class PeriodicityEntity(
    val duration: Int? = null,
    val durationType: DurationType? = null
)
