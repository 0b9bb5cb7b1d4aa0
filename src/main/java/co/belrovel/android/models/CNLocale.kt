/*
 * Converts a serializable locale record into a java.util.Locale, trying the language and code
 * fields first, then the locale string, then a fixed fallback.
 */
package co.belrovel.android.models

import java.util.Locale
import kotlinx.serialization.Serializable

@Serializable
data class CNLocale (
    val id: Int? = null,
    val langId: Int? = null,
    val countryId: Int? = null,
    val locale: String? = null,
    val flag: String? = null,
    val code: String? = null,
    val language: String? = null,
) {

    val formattedLocale: Locale
        get() {

            val splitLocale = locale?.split("-")

            // Both fields must be non-null, or the locale string is tried instead.
            if (code != null && language != null) {
                // A code of "uk" returns Locale.UK and ignores language.
                if (code == "uk") {
                    return Locale.UK
                }
                return Locale(language, code)
            } else if (splitLocale != null && splitLocale.size == 2) {
                return Locale(splitLocale[0], splitLocale[1])
            }

            // Returning default locale as a fallback
            return Locale("fr", "fr")
        }
}
