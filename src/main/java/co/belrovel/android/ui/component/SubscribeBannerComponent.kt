/*
 * Draws a bordered banner holding a centred title and subtitle, with a large button straddling the
 * banner's bottom border. A ConstraintLayout holds both: the text column is laid out first, and
 * the button is anchored to the column's edges so it overlaps that border. The caller's
 * onButtonClick goes straight to the button.
 */
package co.belrovel.android.ui.component

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.constraintlayout.compose.ConstraintLayout
import co.belrovel.android.designsystem.component.ButtonComponent
import co.belrovel.android.designsystem.component.ComponentSize
import co.belrovel.android.designsystem.component.TextComponent
import co.belrovel.android.designsystem.theme.AppTheme
import fr.dratetro.R

@Composable
fun SubscribeBannerComponent(
    modifier: Modifier = Modifier,
    onButtonClick: () -> Unit
) {
    ConstraintLayout(modifier = modifier.fillMaxWidth()) {
        // Refs that let the button be placed against the column's edges.
        val (column, button) = createRefs()

        val dimens = AppTheme.dimens
        val spacing = AppTheme.spacings
        val shapes = AppTheme.shapes
        val typography = AppTheme.typography
        val color = AppTheme.colors

        Column(
            Modifier
                .fillMaxWidth()
                .border(width = dimens.borderWidth, color = color.border, shape = shapes.medium)
                .padding(horizontal = spacing.medium, vertical = spacing.large)
                .constrainAs(column) {},
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            TextComponent(
                text = stringResource(R.string.subscribe_banner_title),
                color = color.textPrimary,
                style = typography.title
            )
            TextComponent(
                text = stringResource(R.string.subscribe_banner_subtitle),
                modifier = Modifier.padding(top = spacing.extraSmall, bottom = spacing.small),
                color = color.textSecondary,
                style = typography.body,
            )
        }
        ButtonComponent(
            onClick = onButtonClick,
            text = stringResource(R.string.subscribe_banner_button),
            size = ComponentSize.LargeComponentSize,
            // Centered horizontally on the column and vertically on its bottom edge
            modifier = Modifier.constrainAs(button) {
                // With top and bottom both linked to the same line, a 48dp-tall button puts 24dp
                // inside the border and 24dp below it.
                top.linkTo(column.bottom)
                start.linkTo(column.start)
                end.linkTo(column.end)
                bottom.linkTo(column.bottom)
            }
        )
    }
}

@Preview
@Composable
private fun SubscribeBannerComponentPreview() {
    // Wrapped in AppTheme so the AppTheme values the banner reads resolve in the preview; the
    // click does nothing.
    AppTheme {
        SubscribeBannerComponent(onButtonClick = {})
    }
}
