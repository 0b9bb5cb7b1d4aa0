/*
 * Contract for listing preferred locale tags and getting a country from a tag.
 */
package app.locale

interface LocaleProvider {
    fun getLocales2(): List<String>
    fun getCountryCodeFor(localeStr: String?): String?
}
