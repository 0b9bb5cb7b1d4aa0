package co.belrovel.android.features.onboarding.titles.screen

import app.analytics.AnalyticScreens

/**
 * Tells whether the titles selection screen runs inside onboarding or on its own.
 */
@Suppress("unused")
enum class TitlesSelectionScreenContext {
    ONBOARDING,
    STANDALONE,
    ;

    /** The screen name analytics report as the internal location. */
    val screen: String
        get() = when (this) {
            ONBOARDING -> AnalyticScreens.onboardingPublicationSelectionScreen.value
            STANDALONE -> AnalyticScreens.publicationSelectionScreen.value
        }
}
