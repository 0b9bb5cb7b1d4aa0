/*
 * Draws a fixed-width article card for a horizontal carousel and turns every gesture into a
 * DailyDigestReaderEvent for the caller. The open, audio and bookmark events carry the whole
 * articles list with the index, so the receiver can act on the items around the one tapped. The
 * actions request carries only this article and passes onLongItemPress along for the receiver to
 * use. Each optional field drops its own view when it is absent: no image, publication name,
 * reading time, audio flag or bookmark flag, no matching element.
 */
package co.belrovel.android.features.dailydigest.screens

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.uimodels2.ArticleUIModel
import co.belrovel.android.designsystem.component.TextComponent
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.model.ContentActionsBottomSheetParameters
import coil.compose.AsyncImage
import review.actions.DailyDigestReaderEvent

/**
 * One article of a review's carousel: a tap opens the reader on the review's articles at [index],
 * a long press or the "more" button asks for the article's actions sheet, the bookmark and audio
 * buttons report on the same list and position.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ArticleCarouselItem(
    articleUIModel: ArticleUIModel,
    articles: List<ArticleUIModel>,
    index: Int,
    onEvent: (DailyDigestReaderEvent) -> Unit,
    onLongItemPress: (ContentActionsBottomSheetParameters) -> Unit,
) {
    // The long press and the more button share this, so both send the same event.
    val requestActions = { onEvent(DailyDigestReaderEvent.ActionsRequested(articleUIModel, onLongItemPress)) }
    Card(
        modifier = Modifier
            .width(CARD_WIDTH)
            .combinedClickable(
                onClick = { onEvent(DailyDigestReaderEvent.ArticleOpened(articles, index)) },
                onLongClick = requestActions,
            ),
        shape = AppTheme.shapes.card,
        colors = CardDefaults.cardColors(containerColor = AppTheme.extendedColors.cardBackground),
    ) {
        // isNullOrBlank also skips an empty or whitespace-only URL, and the card then starts with
        // its text and is shorter. With an image, the width fills the card and the height follows
        // the 16:9 ratio, 135dp at the 240dp card width.
        if (!articleUIModel.image.isNullOrBlank()) {
            AsyncImage(
                model = articleUIModel.image,
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxWidth().aspectRatio(IMAGE_RATIO),
            )
        }
        Column(
            modifier = Modifier.padding(AppTheme.spacings.small),
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacings.xsmall),
        ) {
            articleUIModel.publicationName?.let {
                TextComponent(
                    text = it,
                    color = AppTheme.extendedColors.textSecondary,
                    style = AppTheme.extendedTypography.caption,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            // A missing title becomes an empty string, so the text slot stays; it shows at most
            // three lines, then an ellipsis.
            TextComponent(
                text = articleUIModel.title.orEmpty(),
                color = AppTheme.extendedColors.textPrimary,
                style = AppTheme.extendedTypography.cardTitle,
                maxLines = 3,
                overflow = TextOverflow.Ellipsis,
            )
            Row(verticalAlignment = Alignment.CenterVertically) {
                // toInt truncates a fractional value, so 4.8 shows as "4 min". With no reading
                // time, an empty weighted Row takes the same space, which keeps the buttons pushed
                // to the end.
                articleUIModel.readingTime?.let {
                    TextComponent(
                        text = "${it.toInt()} min",
                        color = AppTheme.extendedColors.textSecondary,
                        style = AppTheme.extendedTypography.caption,
                        modifier = Modifier.weight(1f),
                    )
                } ?: Row(modifier = Modifier.weight(1f)) {}
                if (articleUIModel.audioAvailable) {
                    // Sends the list and the position, not the article itself, the same way a tap
                    // on the card does.
                    IconButton(onClick = { onEvent(DailyDigestReaderEvent.ArticleAudioClicked(articles, index)) }) {
                        Icon(AppTheme.icons.audio, contentDescription = "audio", tint = AppTheme.extendedColors.iconPrimary)
                    }
                }
                if (articleUIModel.showBookmarkAction) {
                    IconButton(onClick = { onEvent(DailyDigestReaderEvent.ArticleBookmarked(articles, index)) }) {
                        // The icon follows the current bookmarked flag. The click only reports the
                        // tap, so the icon changes only when the caller supplies a new model.
                        Icon(
                            if (articleUIModel.bookmarked) AppTheme.icons.bookmarkSolid else AppTheme.icons.bookmark,
                            contentDescription = "bookmark",
                            tint = AppTheme.extendedColors.iconPrimary,
                        )
                    }
                }
                IconButton(onClick = requestActions) {
                    Icon(AppTheme.icons.more, contentDescription = "more", tint = AppTheme.extendedColors.iconPrimary)
                }
            }
        }
    }
}

/**
 * The card width; the image height is worked out from it through IMAGE_RATIO.
 */
private val CARD_WIDTH = 240.dp
private const val IMAGE_RATIO = 16f / 9f
