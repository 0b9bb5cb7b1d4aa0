package onboarding

import co.belrovel.android.designsystem.component.ButtonStyle

/**
 * By default the top divider shows, the right button is primary, and the background does not vary.
 */
data class OnBoardingBottomBarUIState(
    val shouldDisplayTopDivider: Boolean = true,
    val rightButtonType: ButtonStyle = ButtonStyle.PrimaryButtonStyle,
    val hasBackgroundColorVariation: Boolean = false
)
