/*
 * Maps stored text values onto personal information visibility choices.
 */
package co.belrovel.android.config.model

/**
 * Personal information visibility fields.
 */

enum class PersonalInfoVisibilityField(val value: String) {
    NO_SHOW("NoShow"),
    BIRTH_YEAR("BirthYear"),
    GENDER("Gender"),
    ALL("All");

    companion object {
        /**
         * Matching is exact and case-sensitive; unknown or empty text yields NO_SHOW.
         */
        fun fromValue(value: String): PersonalInfoVisibilityField =
            entries.firstOrNull { it.value == value } ?: NO_SHOW
    }
}
