/*
 * One pricing phase: amount in micros, currency, formatted text, optional period, cycle count.
 */
package co.belrovel.android.models

data class BillingPricingPhase(
    val priceAmountMicros: Long,
    val priceCurrencyCode: String,
    val formattedPrice: String,
    val billingPeriod: SubscriptionPeriod? = null,
    val billingCycleCount: Int
)
