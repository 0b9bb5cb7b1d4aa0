/*
 * Shows the cookie preferences title above its description text, with theme spacing between them.
 * Both texts use the primary text colour and differ only in typography. The composable has no
 * state or callbacks; only the modifier is configurable.
 */
package co.belrovel.android.features.cookies.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import co.belrovel.android.designsystem.component.TextComponent
import co.belrovel.android.designsystem.theme.AppTheme
import fr.dratetro.R

@Composable
fun CookiesPreferencesHeader(modifier: Modifier = Modifier) {
    Column(
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacings.mediumXS),
        modifier = modifier,
    ) {
        // Title typography first, then body typography below, so the order sets the visual
        // hierarchy.
        TextComponent(
            text = stringResource(R.string.cookies_preferences_title),
            style = AppTheme.typography.title,
            color = AppTheme.colors.textPrimary,
        )
        TextComponent(
            text = stringResource(R.string.cookies_preferences_description),
            style = AppTheme.typography.body,
            color = AppTheme.colors.textPrimary,
        )
    }
}

/**
 * The preview wraps the header in AppTheme so the typography, colours and spacing it reads can
 * resolve.
 */
@Preview
@Composable
private fun CookiesPreferencesHeaderPreview() {
    AppTheme {
        CookiesPreferencesHeader()
    }
}
