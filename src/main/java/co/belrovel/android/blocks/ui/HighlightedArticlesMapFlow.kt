/*
 * Adapts a Flow of single ArticleEntity values into a Flow of ArticlesState: collect wraps the
 * caller's collector in a HighlightedArticlesMapCollector, which converts each entity using the
 * model's articles context and the map.
 */
package co.belrovel.android.blocks.ui

import app.uimodels2.ArticlesState
import co.belrovel.android.networking.entity.ArticleEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that maps an ArticleEntity to ArticlesState
 */
class HighlightedArticlesMapFlow(
    private val upstream: Flow<ArticleEntity>,
    private val model: BlocksViewModel,
    private val map: HashMap<String, String>,
) : Flow<ArticlesState> {
    override suspend fun collect(collector: FlowCollector<ArticlesState>) {
        upstream.collect(HighlightedArticlesMapCollector(collector, model, map))
    }
}
