package co.belrovel.android.features.onboarding.titles.screen

import app.analytics.AnalyticScreens
import co.belrovel.android.analytics.AnalyticScreen

/**
 * Tells whether the titles selection screen runs inside onboarding or on its own.
 */
@Suppress("unused")
enum class TitlesSelectionScreenContext {
    ONBOARDING,
    STANDALONE,
    ;

    /** The screen analytics report; its value is the internal location. */
    val screen: AnalyticScreen
        get() = when (this) {
            ONBOARDING -> AnalyticScreens.onboardingPublicationSelectionScreen
            STANDALONE -> AnalyticScreens.publicationSelectionScreen
        }
}
