/*
 * Maps a feature type string to its enum entry by exact, case-sensitive match, else null.
 */
package co.belrovel.android.models

enum class AccessibleFeatures(val type: String) {
    MOCHA("Mocha");

    companion object {
        fun fromString(value: String): AccessibleFeatures? {
            return entries.find { it.type == value }
        }
    }
}
