/*
 * Turns each page collection of article summaries into a list of article UI models and emits it
 * downstream.
 */
package co.belrovel.android.features.issuePage

import app.uimodels2.ArticleUIModel
import co.belrovel.android.blocks.domain.toArticleSummaryItem
import co.belrovel.android.model.PaginationCollection
import co.belrovel.android.models.ArticleSummary
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IssueArticlesFlow(
    private val upstream: Flow<PaginationCollection<ArticleSummary>>,
    private val viewModel: IssuePageViewModel
) : Flow<List<ArticleUIModel>> {
    override suspend fun collect(collector: FlowCollector<List<ArticleUIModel>>) {
        upstream.collect { articleSummaryList ->
            val newState =
                articleSummaryList.collection.map {
                    // The anonymous check runs again for every upstream emission, so a login
                    // change shows up on the next page.
                    it.toArticleSummaryItem(
                        viewModel.favoriteArticlesHandler,
                        displayFavoriteButton = !viewModel.userHandler.isAnonymous()
                    )
                }
            // The whole mapped list is emitted once for each upstream collection.
            collector.emit(newState)
        }
    }
}
