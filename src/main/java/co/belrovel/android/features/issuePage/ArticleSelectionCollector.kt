/*
 * Marks which articles in the view model's UI state are bookmarked, using each emitted list of
 * articles as the current bookmark set.
 */
package co.belrovel.android.features.issuePage

import co.belrovel.android.models.Article
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class ArticleSelectionCollector(
    private val viewModel: IssuePageViewModel
) : FlowCollector<List<Article>> {

    override suspend fun emit(value: List<Article>) {
        val selectedIds = value.map { it.id }

        // The list is rebuilt with the bookmarked flag set from id membership, and a null list
        // stays null. For example, with articles 1, 2 and 3 and an emitted list holding only
        // article 2, only article 2 ends up bookmarked.
        viewModel.mutableUiState.update { currentState ->
            currentState.copy(
                articles = currentState.articles?.map { it.copy(bookmarked = selectedIds.contains(it.id)) }
            )
        }
    }
}
