/*
 * Draws one lazy-list row of the article carousel. It uses the change bits and the composer to
 * decide whether the row can be skipped; otherwise it draws a full article card for items[index].
 * The open, bookmark and share taps become events that carry articles and index, while the more
 * tap passes the single article and the bottom-sheet callback.
 */
package co.belrovel.android.features.dailydigest.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.uimodels2.ArticleUIModel
import co.belrovel.android.model.ContentActionsBottomSheetParameters
import co.belrovel.android.ui.component.ArticleCardFullComponent
import review.actions.DailyDigestReaderEvent

class ArticleCarouselItemContent(
    private val items: List<ArticleUIModel>,
    private val onEvent: (DailyDigestReaderEvent) -> Unit,
    private val articles: List<ArticleUIModel>,
    private val requestActionsBottomSheet: (ContentActionsBottomSheetParameters) -> Unit,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(
        itemsIndexed: LazyItemScope,
        index: Int,
        composer: Composer,
        matrix: Int,
    ) {
        // Change flags: bits 0x6 track the item scope, bits 0x30 the index.
        var dirty = matrix
        // A zero in the scope slot means the caller did not know, so the composer is asked: 4
        // means changed, 2 means the same.
        if (matrix and 6 == 0) {
            dirty = (if (composer.changed(itemsIndexed)) 4 else 2) or matrix
        }
        // The index slot works the same way: 32 means changed, 16 means the same.
        if (matrix and 0x30 == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // The row is skipped only when scope reads 2, index reads 16, bit 0x80 is set and bit 0x01
        // is clear. With matrix 0 and nothing changed, dirty is 18, and 18 and 0x93 gives 18, so
        // the row recomposes.
        if (dirty and 0x93 == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-1091073711, dirty, -1, "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:188)")
            }
            // An index outside items throws IndexOutOfBoundsException here, and the actions below
            // pass the same index alongside articles.
            val articleUIModel = items[index]
            // This group must be closed by the matching endReplaceableGroup after the card, or the
            // composer's group structure breaks.
            composer.startReplaceableGroup(-1230167330)
            ArticleCardFullComponent(
                articleUIModel = articleUIModel,
                actionStyle = null,
                open = ArticleCarouselOpenAction(onEvent, articles, index),
                bookmark = ArticleCarouselBookmarkAction(onEvent, articles, index),
                share = ArticleCarouselShareAction(onEvent, articles, index),
                more = ArticleCarouselMoreAction(onEvent, articleUIModel, requestActionsBottomSheet),
                composer = composer,
                flags = ArticleUIModel.DEFAULT_FLAGS or ((dirty and 112 or (dirty and 14)) shr 6 and 14),
                spacingFlags = 2,
            )
            composer.endReplaceableGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
