/*
 * Each emitted article list, whatever it holds, makes the view model update the block keyed by
 * Block.Articles.
 */
package co.belrovel.android.blocks.ui

import co.belrovel.android.models.Article
import kotlinx.coroutines.flow.FlowCollector

class ArticlesCollector constructor(
    private val viewModel: BlocksViewModel
) : FlowCollector<List<Article>> {
    override suspend fun emit(value: List<Article>) {
        viewModel.updateBlock(klass = Block.Articles::class)
    }
}
