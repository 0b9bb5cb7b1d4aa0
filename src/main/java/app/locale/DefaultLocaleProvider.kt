/*
 * Reads the device's preferred locales and the default locale once, at construction, and then
 * returns those cached values. Only the country lookup for an arbitrary tag is computed on each
 * call.
 */
package app.locale

import android.content.res.Resources
import androidx.core.os.ConfigurationCompat
import androidx.core.os.LocaleListCompat
import java.util.Locale
import javax.inject.Inject
import logging.Logger

class DefaultLocaleProvider @Inject constructor() : LocaleProvider {

    /**
     * Read from the system-wide Resources configuration instead of an app context.
     */
    private val locales: LocaleListCompat = ConfigurationCompat
        .getLocales(Resources.getSystem().configuration)

    /**
     * Splitting the comma-joined tags gives one entry per locale, e.g. "fr-FR,en-US" becomes
     * ["fr-FR", "en-US"].
     */
    private val languageTags: List<String> = locales.toLanguageTags().split(",")

    private val countryCode = Locale.getDefault().country.lowercase()

    private val language = Locale.getDefault().language

    private val languageTag = Locale.getDefault().toLanguageTag()

    override fun getLocales2() = languageTags

    fun getCountryCode() = countryCode

    fun getLanguage2() = language

    fun getLanguageTag() = languageTag

    override fun getCountryCodeFor(localeStr: String?): String? {
        // Null or empty input returns null at once; "fr-CA" gives "ca", and any exception is
        // logged and also gives null.
        return if (localeStr.isNullOrEmpty()) null else try {
            Locale.forLanguageTag(localeStr).country.lowercase()
        } catch (e: Exception) {
            Logger.d("Cannot retrieve country code from the given localeStr: $localeStr")
            null
        }
    }
}
