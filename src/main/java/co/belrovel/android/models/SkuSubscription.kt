/*
 * Holds one subscription SKU's text, prices, trial periods and currency code, all as required
 * non-null strings.
 */
package co.belrovel.android.models

data class SkuSubscription(
    val sku: String,
    val title: String,
    val price: String,
    val description: String,
    val trialPrice: String,
    val trialPeriod: String,
    val freeTrialPeriod: String,
    val priceCurrencyCode: String)
