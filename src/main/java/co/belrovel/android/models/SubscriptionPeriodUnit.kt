/*
 * Units a subscription period can be counted in, plus an UNKNOWN entry.
 */
package co.belrovel.android.models

enum class SubscriptionPeriodUnit {
    UNKNOWN,
    DAY,
    MONTH,
    YEAR
}
