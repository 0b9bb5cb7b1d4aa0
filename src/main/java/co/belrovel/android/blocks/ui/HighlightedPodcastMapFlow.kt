/*
 * Adapts a Flow of ArticleEntity into a Flow of PodcastsState; unlike the article flows it needs
 * no view model, only the map handed to each HighlightedPodcastMapCollector.
 */
package co.belrovel.android.blocks.ui

import app.uimodels2.PodcastsState
import co.belrovel.android.networking.entity.ArticleEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that maps an ArticleEntity to PodcastsState
 */
class HighlightedPodcastMapFlow(
    private val upstream: Flow<ArticleEntity>,
    private val map: HashMap<String, String>,
) : Flow<PodcastsState> {
    override suspend fun collect(collector: FlowCollector<PodcastsState>) {
        upstream.collect(HighlightedPodcastMapCollector(collector, map))
    }
}
