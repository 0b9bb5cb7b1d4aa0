/*
 * Country-selection events: a main country by id, a list of extra country ids, and a save request.
 */
package app.events3

sealed interface CountryEvent {
    data class OnMainCountrySelected(
        val countryId: String
    ) : CountryEvent

    data class OnAdditionalCountrySelected(
        val countriesIds: List<String>
    ) : CountryEvent

    data object OnSaveCountries : CountryEvent
}
