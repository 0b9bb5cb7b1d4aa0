/*
 * Copies the current issue's download state from a map keyed by issue id into the UI state. It
 * also drives the view model's loading flag and confirms a download that finishes while loading is
 * shown.
 */
package co.belrovel.android.features.issuePage

import co.belrovel.android.domain.download.DownloadState
import app.actions.ViewAction
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class DownloadStatesCollector(
    private val viewModel: IssuePageViewModel
) : FlowCollector<Map<Int, DownloadState>> {

    override suspend fun emit(value: Map<Int, DownloadState>) {
        // Without full access, neither the UI state nor the loading flag changes.
        if (!viewModel.hasFullAccess) return

        with(viewModel) {
            mutableUiState.update { currentState ->
                val issueId = currentState.issue?.id

                // If the download is done while the loading state is set,
                // confirm the download
                val downloadState = value[issueId]

                if (downloadState == DownloadState.Downloaded && loadingState.value) {
                    dispatch(ViewAction.ConfirmDownloadAction(true))
                    loadingState.value = false
                } else {
                    // Loading stays true only while this issue's entry is Running, so any other
                    // state clears it.
                    loadingState.value = value[issueId] is DownloadState.Running
                }

                // If the issue id is absent from the map, or the issue is null, the state falls
                // back to None.
                currentState.copy(downloadState = value[issueId] ?: DownloadState.None)
            }
        }
    }
}
