/*
 * Shows the two actions at the bottom of the cookie preferences screen as a column of two large,
 * full-width buttons. The first button uses the primary style and calls onConfirmClick. The second
 * uses the plain style and calls onLearnMoreClick. Both callbacks default to empty lambdas, so the
 * composable draws with no wiring.
 */
package co.belrovel.android.features.cookies.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import co.belrovel.android.designsystem.component.ButtonComponent
import co.belrovel.android.designsystem.component.ButtonStyle
import co.belrovel.android.designsystem.component.ComponentSize
import co.belrovel.android.designsystem.theme.AppTheme
import fr.dratetro.R

@Composable
fun CookiesPreferencesBottomButtons(
    modifier: Modifier = Modifier,
    onConfirmClick: () -> Unit = {},
    onLearnMoreClick: () -> Unit = {},
) {
    // The caller's modifier applies only to this column, and the button gap comes from the theme's
    // mediumXS spacing.
    Column(
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacings.mediumXS),
        modifier = modifier
    ) {
        // Each button gets its own fillMaxWidth, so both stretch to whatever width the caller
        // gives the column.
        ButtonComponent(
            onClick = onConfirmClick,
            text = stringResource(R.string.cookie_preferences_in_settings),
            icon = null,
            buttonSize = ComponentSize.LargeComponentSize,
            buttonType = ButtonStyle.PrimaryButtonStyle,
            modifier = Modifier.fillMaxWidth(),
        )

        ButtonComponent(
            onClick = onLearnMoreClick,
            text = stringResource(R.string.manage_my_position),
            icon = null,
            buttonSize = ComponentSize.LargeComponentSize,
            buttonType = ButtonStyle.PlainButtonStyle,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

/**
 * The preview calls the composable with every default, so both clicks do nothing; AppTheme must
 * wrap it because the spacing is read from AppTheme.
 */
@Preview
@Composable
private fun CookiesPreferencesBottomButtonsPreview() {
    AppTheme {
        CookiesPreferencesBottomButtons()
    }
}
