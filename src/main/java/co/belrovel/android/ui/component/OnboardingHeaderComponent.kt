/*
 * Shows a step's headline title with an optional subtitle in the secondary text color, in a column
 * padded large above and medium below.
 */
package co.belrovel.android.ui.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import co.belrovel.android.designsystem.component.TextComponent
import co.belrovel.android.designsystem.theme.AppTheme

/**
 * The title, and the optional subtitle under it, at the top of a sign-up or onboarding step.
 */
@Composable
fun OnboardingHeaderComponent(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String? = null,
) {
    Column(modifier = modifier.padding(top = AppTheme.spacings.large, bottom = AppTheme.spacings.medium)) {
        TextComponent(text = title, style = AppTheme.typography.headline, color = AppTheme.extendedColors.textPrimary)
        // A null subtitle is omitted together with its small top padding, so the title then sits
        // directly above the bottom padding.
        subtitle?.let {
            TextComponent(
                modifier = Modifier.padding(top = AppTheme.spacings.small),
                text = it,
                style = AppTheme.typography.body,
                color = AppTheme.extendedColors.textSecondary,
            )
        }
    }
}
