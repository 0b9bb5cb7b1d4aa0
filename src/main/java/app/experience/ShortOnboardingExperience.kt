/*
 * Holds the onboarding variation to use, defaulting to the control variation.
 */
package app.experience

import co.belrovel.android.abtesting.model.OnboardingVariation

data class ShortOnboardingExperience(
    val onboardingVariation: OnboardingVariation = OnboardingVariation.CONTROL
)
