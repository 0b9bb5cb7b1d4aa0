/*
 * One pricing phase: display price, billing period, trial flag and cycle count.
 */
package app.offer

data class SubscriptionPricingPhase(
    val formattedPrice: String,
    val periodInfo: SubscriptionPeriodInfo,
    val isTrial: Boolean,
    val cycleCount: Int
)
