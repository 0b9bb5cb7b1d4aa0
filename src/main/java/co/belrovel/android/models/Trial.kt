/*
 * Trial terms: its length, price and type, each optional.
 */
package co.belrovel.android.models

data class Trial(
    val periodicity: Periodicity? = null,
    val price: Double? = null,
    val type: TrialType? = null
)
