/*
 * Models a billing product with optional subscription offers, and converts ISO-8601 period text
 * into a count and unit.
 */
package co.belrovel.android.models

import java.time.Period

data class BillingProductDetails(
    val productId: String,
    val title: String,
    val name: String,
    val description: String,
    val subscriptionOfferDetails: List<BillingSubscriptionOfferDetail>? = null
) {
    companion object {
        fun subscriptionPeriod(subscriptionPeriod: String): SubscriptionPeriod? {
            if (subscriptionPeriod.isEmpty()) {
                return null
            }

            // Period.parse reads ISO-8601 text such as P1M or P2W and throws
            // DateTimeParseException on malformed input.
            val duration: Period? = Period.parse(subscriptionPeriod)
            var count = 0
            var unit = SubscriptionPeriodUnit.UNKNOWN
            if (duration != null) {
                // Only the largest nonzero field is kept: P1Y6M gives 1 YEAR, and P2W, stored as
                // 14 days, gives 14 DAY.
                when {
                    duration.years > 0 -> {
                        count = duration.years
                        unit = SubscriptionPeriodUnit.YEAR
                    }
                    duration.months > 0 -> {
                        count = duration.months
                        unit = SubscriptionPeriodUnit.MONTH
                    }
                    duration.days > 0 -> {
                        count = duration.days
                        unit = SubscriptionPeriodUnit.DAY
                    }
                }
            }
            // A zero period such as P0D yields count 0 with UNKNOWN.
            return SubscriptionPeriod(count, unit)
        }
    }
}
