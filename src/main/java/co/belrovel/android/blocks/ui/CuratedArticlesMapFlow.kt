/*
 * Adapts a Flow of ArticleEntity lists into a Flow of ArticlesState: collect wraps the caller's
 * collector in a CuratedArticlesMapCollector, which converts each list as upstream emits it.
 */
package co.belrovel.android.blocks.ui

import app.uimodels2.ArticlesState
import co.belrovel.android.networking.entity.ArticleEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that maps a list of ArticleEntity to ArticlesState
 */
class CuratedArticlesMapFlow(
    private val upstream: Flow<List<ArticleEntity>>,
    private val model: BlocksViewModel,
    private val map: HashMap<String, String>,
) : Flow<ArticlesState> {
    override suspend fun collect(collector: FlowCollector<ArticlesState>) {
        upstream.collect(CuratedArticlesMapCollector(collector, model, map))
    }
}
