package co.belrovel.android.features.profile.personalData.screen

import app.analytics.AnalyticScreens
import app.analytics.AnalyticSections
import co.belrovel.android.analytics.AnalyticScreen
import co.belrovel.android.analytics.AnalyticSection

/**
 * Tells whether the personal data screen runs inside onboarding or on its own (from the settings).
 */
enum class PersonalDataScreenContext {
    ONBOARDING,
    STANDALONE,
    ;

    /** The screen analytics report the form's events under. */
    val screen: AnalyticScreen
        get() = when (this) {
            ONBOARDING -> AnalyticScreens.onboardingPersonalInformationScreen
            STANDALONE -> AnalyticScreens.settingsScreen
        }

    /** The settings section the form sits in; none during onboarding. */
    val section: AnalyticSection?
        get() = when (this) {
            ONBOARDING -> null
            STANDALONE -> AnalyticSections.personalInformationSection
        }
}
