package co.belrovel.android.billing.ui.components

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import fr.dratetro.R
import co.belrovel.android.designsystem.component.TextComponent
import co.belrovel.android.designsystem.theme.AppTheme

@Composable

/**  OffersCommonAdvantages
 * Displays the advantages shared by all subscription offers as a single bordered component:
 * a title followed by one RowOfferAdvantage per advantage label.
 *
 * Parameters:
 * -advantages: the list of advantages (as labels)
 *
 * Depends on:
 * - AppTheme(for dimensions, shapes, colors, typography and spacings)
 * - stringResource (R.string.advantages_title)
 * - RowOfferAdvantage
 */
fun OffersCommonAdvantages(
    modifier: Modifier = Modifier,
    advantages: List<String>,
) {
    // Modifier order matters here. The border is applied before the padding, so it sits at the
    // outer edge. The padding then insets the title and rows, which keeps them inside the border
    // instead of overlapping it.
    Column(
        modifier = modifier
            .border(
                width = AppTheme.dimens.borderWidth,
                color = AppTheme.colors.border,
                shape = AppTheme.shapes.medium,
            )
            .padding(
                all = AppTheme.spacings.medium,
            ),
        verticalArrangement = Arrangement.spacedBy(
            AppTheme.spacings.small,
        ),
    ) {
        // The title is always shown, even when advantages is empty, so the bordered box still has
        // content. The spacedBy small gap separates it from the first row.
        TextComponent(
            text = stringResource(
                id = R.string.advantages_title
            ),
            modifier = Modifier
                .fillMaxWidth(),
            textColor = AppTheme.colors.text,
            textStyle = AppTheme.typography.title,
        )
        // Rows keep the default hasBackground = false, so no shared advantage is highlighted here.
        advantages.forEach {
            RowOfferAdvantage(advantage = it)
        }
    }
}

@Preview
@Composable
private fun OffersCommonAdvantagesPreview() {
    AppTheme {
        OffersCommonAdvantages(
            advantages = listOf(
                "a simple first advantage",
                "a simple second advantage",
                "a simple third advantage",
            ),
        )
    }
}
