/*
 * Maps each emitted ArticlesSelection to an ArticlesState through toArticlesSelectionList and
 * passes the result to the wrapped downstream collector. The mapping uses the shared hash map and
 * the view model's content type, which is read again at each emission.
 */
package co.belrovel.android.blocks.ui

import co.belrovel.android.models.ArticlesSelection
import co.belrovel.android.blocks.domain.toArticlesSelectionList
import kotlinx.coroutines.flow.FlowCollector
import app.uimodels2.ArticlesState

class ArticlesSelectionCollector constructor(
    private val collector: FlowCollector<ArticlesState>,
    private val viewModel: BlocksViewModel,
    private val hashMap: HashMap<String, Any>
) : FlowCollector<ArticlesSelection> {
    override suspend fun emit(value: ArticlesSelection) {
        val articlesSelectionList = value.toArticlesSelectionList(
            viewModel.contentType,
            hashMap
        )
        collector.emit(articlesSelectionList)
    }
}
