/*
 * Holds the country selection screen state, where the first selected id counts as the main country
 * and the rest as additional ones.
 */
package co.belrovel.android.features.profile.countries

import co.belrovel.android.features.profile.countries.screen.CountriesSelectionScreenContext
import co.belrovel.android.model.CountryLocale

data class CountriesSelectionState(
    val screenContext: CountriesSelectionScreenContext,
    val availableCountries: List<CountryLocale> = emptyList(),
    val selectedCountries: List<String> = emptyList(),
) {
    /**
     * Only the main country is left out. For example, available A, B, C with selected [B, C] gives
     * A and C; with nothing selected, every country is kept.
     */
    val otherCountries: List<CountryLocale>
        get() =
            availableCountries.filter {
                it.id != selectedCountries.firstOrNull()
            }
}
