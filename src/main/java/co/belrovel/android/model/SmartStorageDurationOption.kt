/*
 * Offers storage durations of two, seven or thirty days, each keyed by its day count.
 */
package co.belrovel.android.model

enum class SmartStorageDurationOption(val numberOfDays: Int) {
    TWO_DAYS(numberOfDays = 2),
    SEVEN_DAYS(numberOfDays = 7),
    THIRTY_DAYS(numberOfDays = 30);

    companion object {
        /**
         * A day count that matches no option, such as 14, falls back to THIRTY_DAYS.
         */
        fun fromNumberOfDays(numberOfDays: Int): SmartStorageDurationOption =
            SmartStorageDurationOption.entries.firstOrNull { option -> option.numberOfDays == numberOfDays }
                ?: THIRTY_DAYS
    }
}
