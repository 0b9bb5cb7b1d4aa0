/*
 * Home screen state as read-only properties; by default all flags are false and onboarding is
 * Idle.
 */
package fr.dratetro.activity.home

data class HomeState(
    val isLoading: Boolean = false,
    val isLogged: Boolean = false,
    val isPublicDevice: Boolean = false,
    val shouldShowGamesTab: Boolean = false,
    val onboardingState: OnBoardingState = OnBoardingState.Idle,
)
