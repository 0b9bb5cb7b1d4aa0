/*
 * Draws the bottom bar of the sign-in and sign-up steps: an optional back arrow and, on the right,
 * either a spinner or the continue button. It keeps no state of its own; loading, visibility and
 * enablement all come from the caller.
 */
package co.belrovel.android.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import co.belrovel.android.designsystem.component.ButtonComponent
import co.belrovel.android.designsystem.theme.AppTheme
import fr.dratetro.R

/**
 * The bottom bar of the sign-in, sign-up and onboarding steps: a back arrow on the left (when
 * showNavigation), the continue button on the right (when showContinue), replaced by a spinner while isLoading.
 */
@Composable
fun OnboardingBottomComponent(
    modifier: Modifier = Modifier,
    showNavigation: Boolean = true,
    continueEnabled: Boolean = true,
    showContinue: Boolean = true,
    isLoading: Boolean = false,
    onBackClick: () -> Unit = {},
    onContinueClick: () -> Unit,
) {
    Surface(modifier = modifier.fillMaxWidth(), color = AppTheme.extendedColors.background) {
        // SpaceBetween pushes the two children to opposite ends. If showNavigation is false, the
        // row has a single child, which is placed at the start.
        Row(
            modifier = Modifier.fillMaxWidth().padding(AppTheme.spacings.medium),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (showNavigation) {
                IconButton(onClick = onBackClick) {
                    Icon(imageVector = AppTheme.icons.back, contentDescription = null, tint = AppTheme.extendedColors.iconDefault)
                }
            }
            // isLoading takes precedence: the spinner shows even when showContinue is false. The
            // button is absent until loading ends, so it cannot be tapped twice.
            if (isLoading) {
                CircularProgressIndicator(modifier = Modifier.size(32.dp), color = AppTheme.extendedColors.primary)
            } else if (showContinue) {
                // onContinueClick is reached only when continueEnabled is true; the flag is
                // checked in the lambda as well as passed as enabled. The label comes from the
                // next_button_description string resource.
                ButtonComponent(
                    modifier = Modifier.testTag("continue_button"),
                    onClick = { if (continueEnabled) onContinueClick() },
                    text = stringResource(R.string.next_button_description),
                    enabled = continueEnabled,
                )
            }
        }
    }
}
