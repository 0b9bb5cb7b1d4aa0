/*
 * Serializable store locale record with two derived views of its nullable fields: a country from
 * the hyphenated locale string, and a Locale built from code and language when both are set.
 */
package co.belrovel.android.models

import kotlinx.serialization.Serializable
import java.util.Locale

@Serializable
data class StoreLocale(
    val id: Int? = null,
    val locale: String? = null,
    val flag: String? = null,
    val code: String? = null,
    val language: String? = null,
) {

    val country: String
        get() {
            // For "fr-be" this gives country "be"; a null locale also yields the fallback.
            val list = locale?.split("-")
            // Falls back to "fr" when the locale has no country part
            return list?.getOrNull(1) ?: "fr"
        }

    val formattedLocale: Locale
        get() {
            // Only an exact two-part string such as "en-gb" is used; "fr" alone or "a-b-c" falls
            // through to Locale("fr", "fr").
            val list = locale?.split("-")
            // Both code and language take precedence over locale; code "uk" maps to Locale.UK.
            return if (code != null && language != null) {
                if (code == "uk") Locale.UK else Locale(
                    language,
                    code,
                )
            } else if (list != null && list.size == 2) Locale(
                list[0],
                list[1],
            ) else Locale("fr", "fr")
        }
}
