/*
 * Serializable price with periodicity, amount and trial; all three fields default to null when
 * missing.
 */
package co.belrovel.android.networking.entity

import kotlinx.serialization.Serializable

@Serializable
data class AutoRenewablePriceEntity(
    val periodicity: PeriodicityEntity? = null,
    val price: Double? = null,
    val trial: TrialEntity? = null,
)
