/*
 * Cold flow that maps a flow of individual articles to articles states by routing upstream values
 * through a HighlightedArticlesMapCollector.
 */
package co.belrovel.android.blocks

import co.belrovel.android.networking.entity.ArticleEntity
import co.belrovel.android.networking.entity.IssueEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import states.ArticlesState

class HighlightedArticlesMapFlow(
    private val upstream: Flow<ArticleEntity>,
    private val viewModel: BlocksViewModel,
    private val map: HashMap<Int, IssueEntity>,
) : Flow<ArticlesState> {
    override suspend fun collect(collector: FlowCollector<ArticlesState>) {
        // A new wrapper is created per collection, so nothing runs until someone collects.
        upstream.collect(HighlightedArticlesMapCollector(collector, viewModel, map))
    }
}
