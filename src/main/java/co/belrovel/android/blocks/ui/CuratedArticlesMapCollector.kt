package co.belrovel.android.blocks.ui

import app.uimodels2.ArticlesState
import co.belrovel.android.blocks.domain.toArticleList
import co.belrovel.android.networking.entity.ArticleEntity
import co.belrovel.android.uimodels.ArticlesType
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that maps a list of ArticleEntity to ArticlesState
 */
class CuratedArticlesMapCollector<T>(
    private val downstream: FlowCollector<ArticlesState>,
    private val model: BlocksViewModel,
    private val map: HashMap<String, String> ,
) : FlowCollector<T> {
    /**
     * The unchecked cast is valid because CuratedArticlesMapFlow only passes lists of
     * ArticleEntity. Other values throw ClassCastException. articlesContext() is read again on
     * every emission.
     */
    override suspend fun emit(value: T) {
        downstream.emit(
            // Cast here because we know this is a list of ArticleEntity
            (value as List<ArticleEntity>).toArticleList(
                articlesContext = model.articlesContext(),
                articlesType = ArticlesType.DATA,
                block = map
            )
        )
    }
}
