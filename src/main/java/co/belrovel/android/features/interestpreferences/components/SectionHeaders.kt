/*
 * Shows a left-aligned title, with an optional subtitle beneath it, in a column that fills the
 * available width. The title and subtitle use different theme colours and text styles. The preview
 * renders both strings in light and dark themes.
 */
package co.belrovel.android.features.interestpreferences.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewLightDark
import co.belrovel.android.designsystem.theme.AppTheme

@Composable
internal fun InterestPreferencesHeader(modifier: Modifier = Modifier, title: String, subTitle: String? = null) {
    // The full-width default is applied first and the caller's modifier is chained after it with
    // then, so caller modifiers act on the already widened column.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = title,
            color = AppTheme.extendedColors.textPrimary,
            style = AppTheme.extendedTypography.title,
        )
        // A null subtitle emits no second Text, so only the title remains. An empty string would
        // still add an empty Text.
        subTitle?.let {
            Text(
                text = it,
                color = AppTheme.extendedColors.textSecondary,
                style = AppTheme.extendedTypography.subtitle,
            )
        }
    }
}

@Composable
@PreviewLightDark
private fun InterestPreferencesHeaderPreview() {
    AppTheme {
        InterestPreferencesHeader(
            title = "Your interests",
            subTitle = "Pick your favorite topics!",
        )
    }
}
