/*
 * Unloads the given issues of a publication and reports them to the tracking handler as no longer
 * downloaded. The extra properties for tracking are read from the current UI state.
 */
package co.belrovel.android.features.contentactions

import fr.dratetro.R
import co.belrovel.android.analytics.AnalyticScreen
import co.belrovel.android.domain.usecase.UnloadIssuesParams
import actionsheet.ContentActionEffect

internal suspend fun ContentActionsViewModel.handleUnloadAction(
    issuesIds: List<Int>,
    publicationId: Int,
    mediaPageId: Int?,
    screen: AnalyticScreen?
) {
    val unloadIssueResult =
        unloadIssuesUseCase(
            UnloadIssuesParams(
                issuesIds = issuesIds,
                publicationId = publicationId
            )
        )

    if (unloadIssueResult.isSuccess) {
        trackingHandler.trackDownloadedIssue(
            issueIds = issuesIds,
            publicationId = publicationId,
            isDownloaded = false,
            mediaPageId,
            screen,
            extraProperties = uiState.value.getExtraProperties()
        )
    }
    // This message is emitted whether or not the use case succeeded; only the tracking call
    // depends on success.
    emitEffectOf(ContentActionEffect.ShowMessage(R.string.issues_unloaded_message))

    resetState()
}
