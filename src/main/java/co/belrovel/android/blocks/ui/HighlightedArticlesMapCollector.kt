package co.belrovel.android.blocks.ui

import app.uimodels2.ArticlesState
import co.belrovel.android.blocks.domain.toArticleEntityList
import co.belrovel.android.networking.entity.ArticleEntity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that maps an ArticleEntity to ArticlesState
 */
class HighlightedArticlesMapCollector<T>(
    private val downstream: FlowCollector<ArticlesState>,
    private val model: BlocksViewModel,
    private val map: HashMap<String, String>,
) : FlowCollector<T> {
    /**
     * The cast holds because HighlightedArticlesMapFlow only passes ArticleEntity values. Anything
     * else throws ClassCastException. The model's context is read again on every emission.
     */
    override suspend fun emit(value: T) {
        downstream.emit(
            // Cast here because we know this is a single ArticleEntity
            (value as ArticleEntity).toArticleEntityList(
                articlesContext = model.articlesContext(),
                block = map
            )
        )
    }
}
