/*
 * Pairs each article UI model list from upstream with one fixed issue and publisher affiliation,
 * both captured at construction. It emits one triple per list.
 */
package co.belrovel.android.features.issuePage

import app.uimodels2.ArticleUIModel
import co.belrovel.android.models.Issue
import co.belrovel.android.models.PublisherAffiliation
import co.belrovel.android.models.result.IssueUiState
import kotlin.Triple
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IssueTriplesFlow(
    private val upstream: Flow<List<ArticleUIModel>>,
    private val state: IssueUiState,
    private val affiliation: PublisherAffiliation
) : Flow<Triple<Issue, PublisherAffiliation, List<ArticleUIModel>>> {
    override suspend fun collect(collector: FlowCollector<Triple<Issue, PublisherAffiliation, List<ArticleUIModel>>>) {
        // The state must be IssueUiState.Success, or the cast throws on the first list. The same
        // issue is reused in every triple.
        upstream.collect { articleUiModelList ->
            val newState =
                Triple(
                    (state as IssueUiState.Success).issue,
                    affiliation,
                    articleUiModelList
                )
            collector.emit(newState)
        }
    }
}
