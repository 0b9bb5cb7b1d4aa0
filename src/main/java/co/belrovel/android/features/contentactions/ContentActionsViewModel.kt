package co.belrovel.android.features.contentactions

import fr.dratetro.R
import app.favorite.result.FavoriteResult
import co.belrovel.android.analytics.AnalyticScreen
import co.belrovel.android.domain.exception.ForbiddenException
import co.belrovel.android.domain.usecase.DeleteIssueFromLibraryParams
import co.belrovel.android.domain.usecase.DeleteIssueFromReadingsParams
import co.belrovel.android.domain.usecase.DownloadIssuesParams
import co.belrovel.android.domain.usecase.UpdateFavoriteArticleParams
import co.belrovel.android.model.OfferContextType
import kotlinx.coroutines.flow.MutableStateFlow
import presentation.ContentActionEffect
import presentation.ContentActionsUiState

class ContentActionsViewModel {

    private val _uiState by lazy { MutableStateFlow(ContentActionsUiState()) }

    private suspend fun handleBookmarkUpdateAction(
        articleId: String?,
        articleTitle: String,
        screen: AnalyticScreen,
        idMedia: Int?,
        publicationId: Int?,
        extraProperties: Map<String, Any>,
    ) {
        updateFavoriteArticleUseCase.invoke(
            UpdateFavoriteArticleParams(articleId)
        ).onSuccess {
            // Only a favorite added shows a confirmation; a removal (isFav false) is still tracked
            // but shows no message.
            val favoriteResult = (it as FavoriteResult.Success)
            if (favoriteResult.isFav) emitEffect(ContentActionEffect.ShowMessage(R.string.added_to_saves))
            trackingHandler.trackBookmarkUpdate(
                articleId,
                articleTitle,
                favoriteResult.isFav,
                screen,
                idMedia,
                publicationId,
                extraProperties
            )
        }.onFailure {
            when (it) {
                is ForbiddenException -> {
                    // A forbidden result opens the offer flow in the bookmark context instead of
                    // showing an error.
                    emitEffect(ContentActionEffect.ContentActionOpenEvent(OfferContextType.ArticleBookmark))
                }

                else -> {
                    emitEffect(ContentActionEffect.ShowMessage(R.string.generic_error_message))
                }
            }
        }
        // Runs after either outcome, so the action state is cleared even when the update fails.
        resetUiState()
    }

    private suspend fun handleDeleteFromLibraryAction(issuesIds: List<Int>, publicationId: Int) {
        deleteIssuesFromLibraryUseCase.invoke(
            DeleteIssueFromLibraryParams(
                issuesIds,
                publicationId
            )
        )
        resetUiState()
    }

    private suspend fun handleDeleteFromReadingsAction(issueId: Int?) {
        // The result is not inspected, so the message below is emitted whatever the deletion
        // returns.
        deleteIssueFromReadingsUseCase.invoke(
            DeleteIssueFromReadingsParams(issueId)
        )
        emitEffect(ContentActionEffect.ShowMessage(R.string.delete_history_message))
        resetUiState()
    }

    private suspend fun handleDownloadAction(
        issuesIds: List<Int>,
        publicationId: Int,
        mediaPageId: Int?,
        screen: AnalyticScreen?,
    ) {
        downloadIssuesUseCase.invoke(DownloadIssuesParams(issuesIds, publicationId)).onSuccess {
            emitEffect(ContentActionEffect.ShowMessage(R.string.downloading_issue))
            // Subscription status is read here, before resetUiState() below clears the state.
            trackingHandler.trackDownload(
                issuesIds = issuesIds,
                publicationId = publicationId,
                fromLibrary = true,
                mediaPageId = mediaPageId,
                currentScreen = screen,
                isUserSubscribed = uiState.value.isSubscribed,
            )
        }.onFailure {
            when (it) {
                is ForbiddenException -> {
                    // A forbidden download opens the offer flow in the issue-reading context.
                    emitEffect(ContentActionEffect.ContentActionOpenEvent(OfferContextType.IssueRead))
                }

                else -> {
                    emitEffect(ContentActionEffect.ShowMessage(R.string.generic_error_message))
                }
            }
        }
        // Runs after both success and failure, as in the other actions.
        resetUiState()
    }
}
