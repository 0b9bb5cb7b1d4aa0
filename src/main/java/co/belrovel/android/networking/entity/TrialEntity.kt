/*
 * Describes a trial's periodicity, price and type for serialization; each field defaults to null
 * when absent.
 */
package co.belrovel.android.networking.entity

import co.belrovel.android.models.TrialType
import kotlinx.serialization.Serializable

@Serializable
data class TrialEntity(
    val periodicity: PeriodicityEntity? = null,
    val price: Double? = null,
    val type: TrialType? = null
)
