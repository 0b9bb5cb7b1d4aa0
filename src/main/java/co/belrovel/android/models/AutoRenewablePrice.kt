/*
 * Optional periodicity, price and trial for an auto-renewing price, all null by default.
 */
package co.belrovel.android.models

data class AutoRenewablePrice(
    val periodicity: Periodicity? = null,
    val price: Double? = null,
    val trial: Trial? = null
)
