package co.belrovel.android.features.profile.countries.screen

import app.analytics.AnalyticScreens
import co.belrovel.android.analytics.AnalyticScreen
import co.belrovel.android.analytics.AnalyticSection

/**
 * Tells whether the countries selection screen runs inside onboarding or on its own.
 */
@Suppress("unused")
enum class CountriesSelectionScreenContext {
    ONBOARDING,
    STANDALONE,
    ;

    /** The screen analytics report the selection under. */
    val screen: AnalyticScreen
        get() = when (this) {
            ONBOARDING -> AnalyticScreens.onboardingCountrySelectionScreen
            STANDALONE -> AnalyticScreens.settingsScreen
        }

    /** No section is named for the countries selection. */
    val section: AnalyticSection?
        get() = null
}
