/*
 * Wraps a downstream collector of articles states so that each articles selection it receives is
 * converted by IssueBlockMapper and then passed on.
 */
package co.belrovel.android.blocks

import co.belrovel.android.models.ArticlesSelection
import co.belrovel.android.networking.entity.IssueEntity
import kotlinx.coroutines.flow.FlowCollector
import states.ArticlesState

class ArticlesMapCollector(
    private val collector: FlowCollector<ArticlesState>,
    private val viewModel: BlocksViewModel,
    private val map: HashMap<Int, IssueEntity>,
) : FlowCollector<ArticlesSelection> {
    /**
     * The favourite-articles handler is read from the view model on every value, and the same
     * issue map instance goes to every mapping call.
     */
    override suspend fun emit(value: ArticlesSelection) =
        collector.emit(
            IssueBlockMapper.mapArticlesSelection(
                value,
                viewModel.accessFavoriteArticlesHandler,
                map,
            ),
        )
}
