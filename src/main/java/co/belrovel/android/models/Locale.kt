/*
 * Serializable locale record whose hyphenated tag and code/language fields yield a country string
 * and a java.util.Locale, defaulting to French.
 */
package co.belrovel.android.models

import kotlinx.serialization.Serializable

@Serializable
data class Locale(
    val id: Int? = null,
    val locale: String? = null,
    val flag: String? = null,
    val code: String? = null,
    val language: String? = null,
) {
    /**
     * For "en-GB" this gives "GB"; a null tag or one without a hyphen gives "fr".
     */
    val country: String get() = locale?.split("-").let { it?.getOrNull(1) } ?: "fr"

    fun getFormattedLocale(): java.util.Locale {
        val split = locale?.split("-")

        return if (code != null && language != null) {
            // Code and language win over the tag, and code "uk" maps to Locale.UK whatever the
            // language.
            if (code == "uk") return java.util.Locale.UK
            java.util.Locale(language, code)
        } else if (split != null && split.size == 2) {
            java.util.Locale(split[0], split[1])
        } else {
            java.util.Locale("fr", "fr")
        }
    }
}
