/*
 * Turns a preference category into the onboarding route for its screen.
 */
package onboarding2

import co.belrovel.android.features.onboarding.navgraph.OnboardingRoute
import co.belrovel.android.model.PreferenceCategory

/**
 * The when has no else branch, so a new category must get a route here. Note that Topics maps to
 * ConceptsSelection.
 */
internal fun PreferenceCategory.toOnboardingRoute(): OnboardingRoute = when(this) {
    PreferenceCategory.PersonalData -> OnboardingRoute.PersonalData
    PreferenceCategory.Countries -> OnboardingRoute.CountriesSelection
    PreferenceCategory.Topics -> OnboardingRoute.ConceptsSelection
    PreferenceCategory.Titles -> OnboardingRoute.TitlesSelection
    PreferenceCategory.PushNotifications -> OnboardingRoute.PushNotifications
}
