/*
 * Onboarding bottom bar settings: by default a top divider, a primary right button and no
 * background variation.
 */
package onboarding

import co.belrovel.android.designsystem.component.ButtonStyle

data class OnBoardingBottomBarUIState(
    val isShouldDisplayTopDivider: Boolean = true,
    val rightButton: ButtonStyle = ButtonStyle.PrimaryButtonStyle,
    val hasBackgroundColorVariation: Boolean = false
)
