/*
 * Parses a period string such as P3M into MONTHLY with count 3, or into UNKNOWN with count 0 when
 * the start does not match.
 */
package app.offer

import co.belrovel.android.billing.model.SubscriptionPeriodUnit

fun String.toSubscriptionPeriod(): SubscriptionPeriodInfo {
    // ISO-8601 period format: P<count><unit>
    // Examples: P1W = 1 week, P1M = 1 month, P1Y = 1 year
    val regex = Regex("^P(\\d+)([DWMY])")
    // Only the start of the string is matched, so P1Y2M gives ANNUAL with count 1.
    val match = regex.find(this) ?: return SubscriptionPeriodInfo(SubscriptionPeriodUnit.UNKNOWN, 0)

    // A count too large for Int becomes 0.
    val count = match.groupValues[1].toIntOrNull() ?: 0
    val unit = when (match.groupValues[2]) {
        "D" -> SubscriptionPeriodUnit.DAILY
        "W" -> SubscriptionPeriodUnit.WEEKLY
        "M" -> SubscriptionPeriodUnit.MONTHLY
        "Y" -> SubscriptionPeriodUnit.ANNUAL
        else -> SubscriptionPeriodUnit.UNKNOWN
    }

    return SubscriptionPeriodInfo(unit, count)
}
