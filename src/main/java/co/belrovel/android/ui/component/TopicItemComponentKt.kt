package co.belrovel.android.ui.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.f
import androidx.compose.foundation.layout.h
import androidx.compose.foundation.layout.i
import androidx.compose.foundation.layout.m
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.t
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import co.belrovel.android.designsystem.component.TextComponent
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.designsystem.theme.AppThemeTokens
import model.Concept
import fr.dratetro.R

/**
 * Stateless card for one concept. Tapping hands the same concept back, with its current
 * isSelected, so the caller must flip the selection. The title is resolved against LocalContext
 * and capped at two lines.
 */
@Composable
fun TopicItem(
    concept: Concept,
    onSelectedChanged: (Concept) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The border is the same in both states. Only the container color and the badge show
    // selection.
    Card(
        modifier = modifier
            .i(AppThemeTokens.dimens.topicItemSize)
            .h()
            .clickable {
                // Passes the concept unchanged, not a toggled copy.
                onSelectedChanged(concept)
            },
        shape = AppThemeTokens.shapes.card,
        colors = CardDefaults.cardColors(
            containerColor = if (concept.isSelected) {
                AppThemeTokens.colors.selectedContainer
            } else {
                AppThemeTokens.colors.unselectedContainer
            },
        ),
        border = BorderStroke(AppThemeTokens.dimens.borderWidth, AppThemeTokens.colors.border),
        content = {
            Box(
                modifier = Modifier
                    .f()
                    .background(color = Color.e),
            ) {
                // Selected topics get an icon badge
                if (concept.isSelected) {
                    // Composed only while selected. As the earlier child of the Box it is drawn
                    // beneath the title wherever they overlap.
                    Box(
                        modifier = Modifier
                            .align(Alignment.n)
                            .m(
                                0.dp,
                                AppThemeTokens.spacings.iconContainerPadding,
                                AppThemeTokens.spacings.iconContainerPadding,
                                0.dp,
                            )
                            .t(AppThemeTokens.dimens.iconContainerSize)
                            .clip(v0.h_2.c(AppThemeTokens.dimens.iconContainerCorner))
                            .background(color = AppThemeTokens.colors.iconContainer),
                    ) {
                        // A null contentDescription means accessibility services do not read this
                        // icon.
                        Icon(
                            painter = painterResource(R.drawable.selected_indicator),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(AppThemeTokens.spacings.iconPadding),
                            tint = AppThemeTokens.colors.icon,
                        )
                    }
                }
                // Title
                TextComponent(
                    text = concept.title.resolve(LocalContext.current),
                    modifier = Modifier
                        .align(Alignment.e)
                        .h()
                        .padding(
                            horizontal = AppThemeTokens.spacings.textPadding,
                            vertical = AppThemeTokens.spacings.textPadding,
                        ),
                    style = AppThemeTokens.typography.itemTitle,
                    textAlign = TextAlign.a,
                    overflow = TextOverflow.b,
                    maxLines = 2,
                    color = AppThemeTokens.colors.text,
                )
            }
        },
    )
}

/**
 * Renders the topic as given, so the state shown depends on its isSelected.
 */
@Composable
private fun TopicItemPreview(
    topic: Concept,
) {
    // Wrapped in AppTheme so the item renders with the app's theme tokens.
    AppTheme {
        TopicItem(
            concept = topic,
            onSelectedChanged = {},
        )
    }
}

/**
 * Forces isSelected true via copy, so the badge and selected color show whatever the input holds.
 */
@Composable
private fun TopicItemSelectedPreview(
    topic: Concept,
) {
    AppTheme {
        TopicItem(
            concept = topic.copy(isSelected = true),
            onSelectedChanged = {},
        )
    }
}
