package co.belrovel.android.features.profile.countries

import co.belrovel.android.features.profile.countries.screen.CountriesSelectionScreenContext
import co.belrovel.android.model.Locale2

data class CountriesSelectionState(
    val screenContext: CountriesSelectionScreenContext,
    val availableCountries: List<Locale2> = emptyList(),
    val selectedCountries: List<String> = emptyList(),
) {
    /**
     * Available locales except the main one; with no selection, all of them.
     */
    val otherCountries: List<Locale2>
        get() =
            availableCountries.filter {
                it.id != selectedCountries.firstOrNull()
            }
}
