/*
 * Five time granularities, declared from smallest to largest.
 */
package co.belrovel.android.common.helper

enum class DurationLevel {
    MINUTES, HOURS, DAYS, MONTHS, YEARS
}
