package co.belrovel.android.utils

/**
 * Levels of duration
 */
enum class DurationLevel {
    /**
     * Declared from shortest to longest unit, so ordinal order follows length.
     */
    MINUTES,
    HOURS,
    DAYS,
    MONTHS,
    YEARS
}
