/*
 * Pairs a subscription period unit with how many of that unit.
 */
package app.offer

import co.belrovel.android.billing.model.SubscriptionPeriodUnit

data class SubscriptionPeriodInfo(
    val unit: SubscriptionPeriodUnit,
    val count: Int
)
