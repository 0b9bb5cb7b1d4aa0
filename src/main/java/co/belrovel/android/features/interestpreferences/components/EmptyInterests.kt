/*
 * Draws a card that centres a title and a message, both read from string resources, inside a
 * full-size Column that is clipped, bordered and filled using AppTheme values. A private preview
 * renders it inside AppWidgetGlanceTheme.
 */
package co.belrovel.android.features.interestpreferences.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.designsystem.theme.AppWidgetGlanceTheme

import fr.dratetro.R

/**
 * The caller's modifier is applied first, so any size or offset it sets comes before fillMaxSize
 * and the theme styling.
 */
@Composable
internal fun EmptyInterests(
    modifier: Modifier = Modifier,
) {
    // Order matters: clip precedes background so the fill follows the small shape's corners, and
    // padding comes last so it insets the text inside the border.
    Column(
        modifier = modifier
            .fillMaxSize()
            .clip(AppTheme.shapes.small)
            .border(
                width = AppTheme.dimens.borderDivider,
                color = AppTheme.extendedColors.border,
                shape = AppTheme.shapes.small,
            )
            .background(
                color = AppTheme.extendedColors.backgroundNested,
            )
            .padding(AppTheme.spacings.contentSpacing),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        // Only the title gets bottom padding, which creates the textSpacing gap between title and
        // message.
        Text(
            text = stringResource(R.string.empty_interests_title),
            modifier = Modifier
                .padding(bottom = AppTheme.spacings.textSpacing),
            style = AppTheme.extendedTypography.title,
            color = AppTheme.extendedColors.textPrimary,
            textAlign = TextAlign.Center,
        )
        Text(
            text = stringResource(R.string.empty_interests_message),
            style = AppTheme.extendedTypography.body,
            color = AppTheme.extendedColors.textSecondary,
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
@Preview
private fun EmptyInterestsPreview() {
    AppWidgetGlanceTheme {
        EmptyInterests()
    }
}
