/*
 * Singleton serializable destinations of the onboarding flow, sealed so a when over them must
 * cover all five.
 */
package co.belrovel.android.features.onboarding.navgraph

import kotlinx.serialization.Serializable

sealed interface OnboardingRoute {

    @Serializable
    data object CountriesSelection : OnboardingRoute

    @Serializable
    data object ConceptsSelection : OnboardingRoute

    @Serializable
    data object TitlesSelection : OnboardingRoute

    @Serializable
    data object PushNotifications : OnboardingRoute

    @Serializable
    data object PersonalData : OnboardingRoute {
        /**
         * Fixed custom-scheme URI for this step; it has no backing field, so it is not serialized.
         */
        val deepLinkUri: String
            get() = "belrovel-auth://onboarding_personal_data"
    }
}
