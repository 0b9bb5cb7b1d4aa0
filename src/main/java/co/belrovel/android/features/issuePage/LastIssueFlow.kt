/*
 * Turns each issue from upstream into a freshly fetched issue UI state.
 */
package co.belrovel.android.features.issuePage

import co.belrovel.android.models.Issue
import co.belrovel.android.models.result.IssueUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

class LastIssueFlow(
    private val upstream: Flow<Issue>,
    private val viewModel: IssuePageViewModel
) : Flow<IssueUiState> {

    override suspend fun collect(collector: FlowCollector<IssueUiState>) {
        upstream.collect {
            // The call takes only the first state from the fetch flow, so each upstream issue
            // yields exactly one emission. Upstream waits until that first state arrives.
            val newState = viewModel.handler.fetchIssue(it.id).first()
            collector.emit(newState)
        }
    }
}
