/*
 * Onboarding offer screen state, holding only its bottom bar settings.
 */
package onboarding

data class OnBoardingOfferUIState(
    val bottomBarUIState: OnBoardingBottomBarUIState
)
