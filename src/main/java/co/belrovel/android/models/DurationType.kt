/*
 * Four duration units, each paired with a one-letter code string.
 */
package co.belrovel.android.models

enum class DurationType(val type: String) {
    DAY("d"),
    WEEK("w"),
    MONTH("m"),
    YEAR("y")
}
