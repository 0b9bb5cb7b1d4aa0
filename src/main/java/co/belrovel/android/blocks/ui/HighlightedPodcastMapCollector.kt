/*
 * Converts each upstream ArticleEntity into a PodcastsState via toArticleEntityBlock, passes the
 * map as block, and forwards the result downstream.
 */
package co.belrovel.android.blocks.ui

import app.uimodels2.PodcastsState
import co.belrovel.android.blocks.domain.toArticleEntityBlock
import co.belrovel.android.networking.entity.ArticleEntity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that maps an ArticleEntity to PodcastsState
 */
class HighlightedPodcastMapCollector<T>(
    private val downstream: FlowCollector<PodcastsState>,
    private val map: HashMap<String, String>,
) : FlowCollector<T> {

    /**
     * The cast is unchecked against T, so a value that is not an ArticleEntity throws
     * ClassCastException before downstream receives anything.
     */
    override suspend fun emit(value: T) {
        downstream.emit(
            (value as ArticleEntity).toArticleEntityBlock(
                block = map
            )
        )
    }
}
