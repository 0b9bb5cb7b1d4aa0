/*
 * Wraps a downstream collector of articles states so that each single article it receives is
 * converted with IssueBlockMapper.mapHighlightedArticle and emitted as one state.
 */
package co.belrovel.android.blocks

import co.belrovel.android.networking.entity.ArticleEntity
import co.belrovel.android.networking.entity.IssueEntity
import kotlinx.coroutines.flow.FlowCollector
import states.ArticlesState

class HighlightedArticlesMapCollector(
    private val collector: FlowCollector<ArticlesState>,
    private val viewModel: BlocksViewModel,
    private val map: HashMap<Int, IssueEntity>,
) : FlowCollector<ArticleEntity> {
    /**
     * The favourite-articles handler is looked up on the view model for every article, and the
     * same issue map instance is used throughout.
     */
    override suspend fun emit(value: ArticleEntity) =
        collector.emit(
            IssueBlockMapper.mapHighlightedArticle(
                value,
                viewModel.accessFavoriteArticlesHandler,
                map,
            ),
        )
}
