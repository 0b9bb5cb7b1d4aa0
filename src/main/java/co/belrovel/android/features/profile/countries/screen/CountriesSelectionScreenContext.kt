package co.belrovel.android.features.profile.countries.screen

/**
 * Tells whether the countries selection screen runs inside onboarding or on its own.
 */
@Suppress("unused")
enum class CountriesSelectionScreenContext {
    ONBOARDING,
    STANDALONE,
}
