/*
 * Shows one review fact as a full-width outlined card with a fixed error icon to the left of the
 * fact's text. The text can be a raw string or a string resource, so it is resolved against the
 * current context while composing. All colours and sizes come from AppTheme. The preview wraps the
 * card in AppTheme and passes a long raw string.
 */
package co.belrovel.android.features.dailydigest.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.CardColors
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedCard
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import co.belrovel.android.common.RawStringOrStringRes
import co.belrovel.android.designsystem.component.TextComponent
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.designsystem.theme.iconContainerSize
import app.uimodels2.ReviewFactUIModel

@Composable
fun ReviewFactCardComponent(
    fact: ReviewFactUIModel,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first and fillMaxWidth is chained after it, so the card always
    // takes the full width it is offered.
    OutlinedCard(
        modifier = modifier.fillMaxWidth(),
        colors = CardColors(
            containerColor = AppTheme.extendedColors.cardBackground,
            contentColor = AppTheme.extendedColors.textPrimary,
            disabledContainerColor = AppTheme.extendedColors.cardBackground,
            disabledContentColor = AppTheme.extendedColors.textPrimary,
        ),
        border = BorderStroke(AppTheme.dimens.borderWidth, AppTheme.extendedColors.border),
    ) {
        Row(
            modifier = Modifier
                .padding(
                    vertical = AppTheme.spacings.medium,
                    horizontal = AppTheme.spacings.large,
                ),
            horizontalArrangement = Arrangement.spacedBy(AppTheme.spacings.small),
            verticalAlignment = Alignment.Top,
        ) {
            // The Box reserves a fixed iconContainerSize slot. The smaller iconSize icon is
            // centred in it because align(Center) overrides the Box's TopStart.
            Box(
                modifier = Modifier.size(AppTheme.dimens.iconContainerSize),
                contentAlignment = Alignment.TopStart,
            ) {
                Icon(
                    imageVector = AppTheme.icons.error,
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(AppTheme.dimens.iconSize),
                    tint = AppTheme.extendedColors.iconPrimary,
                )
            }

            TextComponent(
                text = fact.text.resolve(context = LocalContext.current),
                style = AppTheme.typography.bodyMedium,
                color = AppTheme.extendedColors.textPrimary,
            )
        }
    }
}

@Preview
@Composable
private fun ReviewFactCardPreview() {
    // A long multi-clause raw string lets the preview show how the text wraps beside the icon.
    val fact = ReviewFactUIModel(
        text = RawStringOrStringRes.RawString("Au moins 2056 personnes sont d\u00e9c\u00e9d\u00e9es, Plus de 3900 personnes sont bless\u00e9es et au moins 270 personnes sont port\u00e9es disparues"),
    )
    AppTheme {
        ReviewFactCardComponent(
            fact = fact,
        )
    }
}
