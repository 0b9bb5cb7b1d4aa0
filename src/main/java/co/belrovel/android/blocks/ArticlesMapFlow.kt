/*
 * Cold flow that turns a flow of articles selections into articles states by collecting the
 * upstream through an ArticlesMapCollector.
 */
package co.belrovel.android.blocks

import co.belrovel.android.models.ArticlesSelection
import co.belrovel.android.networking.entity.IssueEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import states.ArticlesState

class ArticlesMapFlow(
    private val upstream: Flow<ArticlesSelection>,
    private val viewModel: BlocksViewModel,
    private val map: HashMap<Int, IssueEntity>,
) : Flow<ArticlesState> {
    override suspend fun collect(collector: FlowCollector<ArticlesState>) {
        // Each collection builds a fresh wrapper around the caller's collector, but every wrapper
        // shares the same view model and map.
        upstream.collect(ArticlesMapCollector(collector, viewModel, map))
    }
}
