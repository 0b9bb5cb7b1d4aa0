/*
 * Draws the offer screen's bottom bar and guards its skip button against repeated sends. A
 * remembered sent flag drives both the guard and the button's loading state. isRightTextLoading
 * decides whether a tap sets that flag.
 */
package co.belrovel.android.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import co.belrovel.android.designsystem.component.ButtonComponent
import co.belrovel.android.designsystem.component.ButtonStyle
import co.belrovel.android.designsystem.theme.AppTheme

/**
 * The bottom bar of the onboarding offer screen: a back arrow on the left, the skip text button on
 * the right (when isRightTextVisible, drawn in rightTextStyle), over containerColor, with a divider
 * on top when isShouldDisplayTopDivider. With isRightTextLoading the right button turns into a
 * loader once tapped, while sendAction's navigation runs, so it is not sent twice.
 */
@Composable
fun OnBoardingBottomComponent(
    modifier: Modifier = Modifier,
    skipText: String,
    isShouldDisplayTopDivider: Boolean = true,
    isRightTextVisible: Boolean = true,
    isRightTextLoading: Boolean = false,
    rightTextStyle: ButtonStyle = ButtonStyle.PrimaryButtonStyle,
    containerColor: Color = AppTheme.extendedColors.background,
    navigateToBack: () -> Unit = {},
    sendAction: () -> Unit,
) {
    // remember keeps the flag across recompositions. Nothing in this function sets it back to
    // false, so once set, the button stays in its loading state for as long as this bar stays in
    // the composition.
    var sent by remember { mutableStateOf(false) }
    Surface(modifier = modifier.fillMaxWidth(), color = containerColor) {
        Column(modifier = Modifier.fillMaxWidth()) {
            if (isShouldDisplayTopDivider) {
                HorizontalDivider(color = AppTheme.extendedColors.divider)
            }
            Row(
                modifier = Modifier.fillMaxWidth().padding(AppTheme.spacings.medium),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The back arrow is not tied to sent, so it stays tappable while the skip button
                // is loading.
                IconButton(onClick = navigateToBack) {
                    Icon(imageVector = AppTheme.icons.back, contentDescription = null, tint = AppTheme.extendedColors.iconDefault)
                }
                if (isRightTextVisible) {
                    ButtonComponent(
                        modifier = Modifier.testTag("skip_button"),
                        onClick = {
                            if (!sent) {
                                // Trace with isRightTextLoading true: the first tap sets sent to
                                // true and calls sendAction. The recomposed button then shows
                                // isLoading, and a second tap finds sent true and does nothing.
                                // With isRightTextLoading false, sent is assigned false each time,
                                // so every tap calls sendAction again.
                                sent = isRightTextLoading
                                sendAction()
                            }
                        },
                        text = skipText,
                        buttonType = rightTextStyle,
                        isLoading = sent,
                    )
                }
            }
        }
    }
}
