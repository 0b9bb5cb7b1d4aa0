/*
 * Shows the generic error string centred in a box, styled with the theme's message text and
 * primary text colour.
 */
package co.belrovel.android.features.settings.components

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import co.belrovel.android.designsystem.component.TextComponent
import co.belrovel.android.designsystem.theme.AppTheme
import fr.dratetro.R

@Composable
fun ErrorComponent(modifier: Modifier = Modifier) {
    // Centring only takes effect when the caller's modifier gives the box more room than the text
    // needs.
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        TextComponent(
            text = stringResource(R.string.generic_error),
            textStyle = AppTheme.extendedTypography.messageText,
            color = AppTheme.extendedColors.textPrimary
        )
    }
}
