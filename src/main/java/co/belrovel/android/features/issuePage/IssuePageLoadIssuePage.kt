/*
 * Loads the content for one issue page and writes it into the view model's shared UI state. The
 * issue is resolved either as the latest issue of a publication or by its id. A successful result
 * is then chained to the publisher affiliation and the issue's article list. The first combined
 * result goes to a collector that adds access, download and favorite status. Any failure along the
 * chain, including a non-success issue result, instead marks the state as not loading and in
 * error.
 */
package co.belrovel.android.features.issuePage

import app.uimodels2.ArticleUIModel
import co.belrovel.android.domain.download.DownloadState
import co.belrovel.android.domain.usecase.IsIssueDownloadedParams
import co.belrovel.android.models.Issue
import co.belrovel.android.models.PublisherAffiliation
import co.belrovel.android.models.result.IssueUiState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.update

internal class IssuePageLoadIssuePage(
    private val viewModel: IssuePageViewModel,
    private val issueId: Int?,
    private val publicationId: Int?,
    private val publicationName: String?,
) {
    suspend operator fun invoke() {
        val issueFlow =
            when (issueId ?: 0) {
                // A null issue id is treated as 0, so both cases look up the publication's latest
                // issue instead of fetching by id.
                0 -> {
                    viewModel.getLastIssueFromPublication(
                        publicationId = publicationId,
                        publicationName = publicationName,
                    )
                }

                else -> {
                    viewModel.issueHandler.fetchIssue(issueId ?: 0)
                }
            }
        // flatMapLatest cancels the previous issue's affiliation and articles chain whenever a
        // newer issue result arrives.
        issueFlow.flatMapLatest { issueResult ->
            when (issueResult) {
                is IssueUiState.Success -> {
                    viewModel.publisherHandler
                        .fetchPublisherAffiliation(issueResult.issue.publicationId)
                        .flatMapLatest { publisherAffiliation ->
                            viewModel.getIssueArticlesFlow(issueResult.issue.id)
                                .map { articles ->
                                    Triple(issueResult.issue, publisherAffiliation, articles)
                                }
                        }
                }

                else -> {
                    // This throws IllegalStateException, which the catch below turns into the
                    // error state.
                    error("Enable to fetch issue page content")
                }
            }
        }.catch {
            // catch only sees upstream failures, so exceptions thrown inside IssueCollector are
            // not handled here; take(1) then stops collection after the first successful triple.
            viewModel.mutableUiState.update {
                it.copy(isLoading = false, hasError = true)
            }
        }.take(1)
            .collect(IssueCollector(viewModel, publicationId))
    }

    private class IssueCollector(
        private val viewModel: IssuePageViewModel,
        private val publicationId: Int?,
    ) : FlowCollector<Triple<Issue, PublisherAffiliation?, List<ArticleUIModel>>> {
        override suspend fun emit(value: Triple<Issue, PublisherAffiliation?, List<ArticleUIModel>>) {
            val (issue, affiliation, articles) = value
            val hasFullAccess = viewModel.isIssueAccessible(issue)
            // Full access is pushed to the view model before the UI state update, separately from
            // the copied fields.
            viewModel.setHasFullAccess(hasFullAccess)
            val isDownloaded =
                viewModel
                    .isIssueDownloadedUseCase(IsIssueDownloadedParams(issuesId = issue.id))
                    .getOrDefault(false)
            val downloadState = if (isDownloaded) DownloadState.Downloaded else DownloadState.None

            viewModel.mutableUiState.update {
                // MutableStateFlow.update may rerun this lambda on concurrent writes, so the
                // favorite lookup can run more than once; the constructor's publicationId wins
                // over the issue's own.
                val isFavorite = viewModel.favoritesPublicationsHandler.isFavorite(publicationId ?: issue.publicationId)
                it.copy(
                    isLoading = false,
                    issue = issue,
                    articles = articles,
                    publisherAffiliation = affiliation,
                    downloadState = downloadState,
                    isFavoritePublication = isFavorite,
                    hasError = false,
                )
            }
        }
    }
}
