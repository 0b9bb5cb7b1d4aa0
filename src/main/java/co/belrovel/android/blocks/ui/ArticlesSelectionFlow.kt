/*
 * Each collect call collects the source selection flow through a new ArticlesSelectionCollector.
 * Every ArticlesSelection then reaches the caller's collector as an ArticlesState built with this
 * flow's view model and hash map.
 */
package co.belrovel.android.blocks.ui

import co.belrovel.android.models.ArticlesSelection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.uimodels2.ArticlesState

class ArticlesSelectionFlow constructor(
    private val source: Flow<ArticlesSelection>,
    private val viewModel: BlocksViewModel,
    private val hashMap: HashMap<String, Any>
) : Flow<ArticlesState> {
    override suspend fun collect(collector: FlowCollector<ArticlesState>) {
        source.collect(
            ArticlesSelectionCollector(
                collector,
                viewModel,
                hashMap
            )
        )
    }
}
