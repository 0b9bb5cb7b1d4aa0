/*
 * Draws a selectable topic card in Compose: a card of fixed height and full width whose background
 * color depends on the model's isSelected flag. A selected card also shows an indicator badge in
 * its top-end corner, and every card shows the resolved name pinned bottom-start. A click only
 * reports the model back through onSelectedChanged. The card keeps no state, so the caller must
 * pass in an updated model for its look to change. Two private composables wrap the card in
 * AppTheme, one with the given model and one forced to selected.
 */
package co.belrovel.android.ui.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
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
import co.belrovel.android.designsystem.theme.iconContainer
import co.belrovel.android.designsystem.theme.iconContainerCorner
import co.belrovel.android.designsystem.theme.iconContainerPadding
import co.belrovel.android.designsystem.theme.iconContainerSize
import co.belrovel.android.designsystem.theme.iconPadding
import co.belrovel.android.designsystem.theme.itemTitle
import co.belrovel.android.designsystem.theme.selectedContainer
import co.belrovel.android.designsystem.theme.textPadding
import co.belrovel.android.designsystem.theme.topicItemSize
import co.belrovel.android.designsystem.theme.unselectedContainer
import app.uimodels.TopicCardUIModel
import fr.dratetro.R

/**
 * Stateless: everything drawn comes from concept and AppTheme values. The caller's modifier comes
 * first in the chain, so any outer layout it adds applies before the fixed height and full width.
 */
@Composable
fun TopicItem(
    concept: TopicCardUIModel,
    onSelectedChanged: (TopicCardUIModel) -> Unit,
    modifier: Modifier = Modifier,
) {
    Card(
        modifier = modifier
            .height(AppTheme.dimens.topicItemSize)
            .fillMaxWidth()
            .clickable {
                // Passes the same instance the card was drawn with, so a caller that toggles
                // selection has to build the new model itself.
                onSelectedChanged(concept)
            },
        shape = AppTheme.shapes.card,
        colors = CardDefaults.cardColors(
            containerColor = if (concept.isSelected) {
                AppTheme.colors.selectedContainer
            } else {
                AppTheme.colors.unselectedContainer
            },
        ),
        border = BorderStroke(AppTheme.dimens.borderWidth, AppTheme.colors.border),
        content = {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = Color.Transparent),
            ) {
                // Selected topics get an icon badge
                if (concept.isSelected) {
                    // Padding is given as start, top, end, bottom, so the badge is inset only from
                    // the top and end edges. Because the padding comes before size, clip and
                    // background, the inset stays outside the colored square. For example, a 24dp
                    // container with 8dp padding takes up 32dp from each of those edges.
                    Box(
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(
                                0.dp,
                                AppTheme.spacings.iconContainerPadding,
                                AppTheme.spacings.iconContainerPadding,
                                0.dp,
                            )
                            .size(AppTheme.dimens.iconContainerSize)
                            .clip(RoundedCornerShape(AppTheme.dimens.iconContainerCorner))
                            .background(color = AppTheme.colors.iconContainer),
                    ) {
                        // Padding shrinks the drawable inside its container, and the null content
                        // description marks it as decorative for accessibility services.
                        Icon(
                            painter = painterResource(R.drawable.selected_indicator),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(AppTheme.spacings.iconPadding),
                            tint = AppTheme.colors.icon,
                        )
                    }
                }
                // Title
                TextComponent(
                    text = concept.name.resolve(LocalContext.current),
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .fillMaxWidth()
                        .padding(
                            horizontal = AppTheme.spacings.textPadding,
                            vertical = AppTheme.spacings.textPadding,
                        ),
                    style = AppTheme.typography.itemTitle,
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    color = AppTheme.colors.text,
                )
            }
        },
    )
}

/**
 * Renders the card with whatever selection state the given model carries, and a no-op click
 * handler, so tapping changes nothing.
 */
@Composable
private fun TopicItemPreview(
    topic: TopicCardUIModel,
) {
    AppTheme {
        TopicItem(
            concept = topic,
            onSelectedChanged = {},
        )
    }
}

@Composable
private fun TopicItemSelectedPreview(
    topic: TopicCardUIModel,
) {
    AppTheme {
        // copy forces the selected look whatever the input's isSelected value is, and keeps the
        // other fields as given.
        TopicItem(
            concept = topic.copy(isSelected = true),
            onSelectedChanged = {},
        )
    }
}
