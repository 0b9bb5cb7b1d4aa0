/*
 * Turns a stored integer into a light, night or automatic appearance choice.
 */
package co.belrovel.android.model

enum class AppearanceChoice(val value: Int) {
    AUTO(0),
    LIGHT(1),
    NIGHT(2);

    companion object {
        fun fromValue(value: Int?): AppearanceChoice {
            // A null or unmatched value, such as 5, falls back to AUTO.
            return AppearanceChoice.entries.firstOrNull { value in listOf(it.value) } ?: AUTO
        }
    }
}
