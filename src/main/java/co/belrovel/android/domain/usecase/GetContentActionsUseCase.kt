/*
 * Works out which content actions apply to an article or an issue, from the request parameters and
 * the current favorites, bookmarks, downloads, readings and library state. execute starts from an
 * empty list and runs a fixed sequence of extension helpers for the context, each appending zero,
 * one or two actions, so the call order is the order of the result. Contexts other than ARTICLE
 * and ISSUE yield an empty list. Restricted actions are stripped last, so none of the helpers
 * needs to check them.
 */
package co.belrovel.android.domain.usecase

import co.belrovel.android.common.extensions.isPositive
import co.belrovel.android.domain.handlers.FavoritesArticlesHandler
import co.belrovel.android.domain.usecase.base.UseCase
import co.belrovel.android.handlers.FavoritesHandler
import co.belrovel.android.handlers.ReadingsHandler
import co.belrovel.android.domain.handlers.UserIssuesLibraryHandler
import co.belrovel.android.model.ContentAction
import co.belrovel.android.model.ContentActionsContext
import app.repository.IssueDao
import javax.inject.Inject

class GetContentActionsUseCase @Inject constructor(
    private val favoritesPublicationsHandler: FavoritesHandler,
    private val favoritesArticlesHandler: FavoritesArticlesHandler,
    private val issueDownloadRepository: IssueDao,
    private val issueReadingsHandler: ReadingsHandler,
    private val libraryHandler: UserIssuesLibraryHandler
) : UseCase<GetContentActionsByContextParams, List<ContentAction>>() {

    /**
     * Adds DOWNLOAD when isIssueDownloaded reports the issue as saved and UNLOAD otherwise, which
     * includes the case where issueId is null.
     */
    private fun MutableList<ContentAction>.addDownloadOrUnloadAction(
        parameters: GetContentActionsByContextParams
    ) {
        val isIssueDownload = isIssueDownloaded(parameters.issueId, parameters.publicationId)
        if (isIssueDownload) {
            add(ContentAction.DOWNLOAD)
        } else {
            add(ContentAction.UNLOAD)
        }
    }

    private fun MutableList<ContentAction>.addLikeActions(
        parameters: GetContentActionsByContextParams
    ) {
        // Like and dislike are always added together or not at all.
        if (parameters.isExplicitFeedbackEnabled) {
            add(ContentAction.LIKE)
            add(ContentAction.DISLIKE)
        }
    }

    private fun MutableList<ContentAction>.addBookmarkAction(
        parameters: GetContentActionsByContextParams
    ) {
        if (favoritesArticlesHandler.isArticleSaved(parameters.articleId)) {
            add(ContentAction.REMOVE_BOOKMARKED_ARTICLE)
        } else {
            add(ContentAction.BOOKMARK_ARTICLE)
        }
    }

    private fun MutableList<ContentAction>.addFavoriteAction(
        parameters: GetContentActionsByContextParams
    ) {
        if (favoritesPublicationsHandler.isFavorite(parameters.publicationId)) {
            add(ContentAction.REMOVE_FROM_FAVORITE)
        } else {
            add(ContentAction.ADD_TO_FAVORITE)
        }
    }

    private fun MutableList<ContentAction>.addDeleteFromLibraryAction(
        parameters: GetContentActionsByContextParams
    ) {
        // A null library adds nothing. The return inside forEach leaves the whole helper at the
        // first match, so duplicate entries still add the action only once.
        libraryHandler.libraryIssues?.forEach {
            if (it.issue.id == parameters.issueId) {
                add(ContentAction.DELETE_FROM_LIBRARY)
                return
            }
        }
    }

    private fun MutableList<ContentAction>.addRemoveFromReadingsAction(
        parameters: GetContentActionsByContextParams
    ) {
        // Same early exit as the library check: at most one REMOVE_FROM_READINGS, based on the
        // current readings value.
        issueReadingsHandler.readings.value.forEach {
            if (it.issue.id == parameters.issueId) {
                add(ContentAction.REMOVE_FROM_READINGS)
                return
            }
        }
    }

    private fun MutableList<ContentAction>.addSeeAllIssuesAction(
        parameters: GetContentActionsByContextParams
    ) {
        if (parameters.isIssuesStack) {
            add(ContentAction.SEE_ALL_ISSUES)
        }
    }

    private fun MutableList<ContentAction>.addSeeIssueAction(
        parameters: GetContentActionsByContextParams
    ) {
        if (parameters.issueId != null) {
            add(ContentAction.SEE_ISSUE)
        }
    }

    private fun MutableList<ContentAction>.addMediaPageAction(
        parameters: GetContentActionsByContextParams
    ) {
        // Relies on the isPositive extension for the nullable id, and MEDIA_PAGE is added only
        // when it holds.
        if (parameters.mediaPageId.isPositive()) {
            add(ContentAction.MEDIA_PAGE)
        }
    }

    private fun MutableList<ContentAction>.addShareAction(
        parameters: GetContentActionsByContextParams
    ) {
        // In the ISSUE context this always yields SHARE_ISSUE, because only ARTICLE maps to
        // SHARE_ARTICLE.
        if (parameters.contentActionContext == ContentActionsContext.ARTICLE) {
            add(ContentAction.SHARE_ARTICLE)
        } else {
            add(ContentAction.SHARE_ISSUE)
        }
    }

    private fun MutableList<ContentAction>.addStartAudioAction(
        parameters: GetContentActionsByContextParams
    ) {
        if (parameters.mediaTrackId != null) {
            add(ContentAction.START_AUDIO)
        }
    }

    private fun isIssueDownloaded(issueId: Int?, publicationId: Int): Boolean {
        // A null issueId short-circuits to false without querying the DAO.
        return if (issueId != null) {
            issueDownloadRepository.isIssueSaved(issueId, publicationId)
        } else {
            false
        }
    }

    override fun execute(parameters: GetContentActionsByContextParams): Result<List<ContentAction>> {
        // Example for ISSUE: not a stack, issue saved, not a favorite, not in readings or library,
        // feedback off and no positive media page gives DOWNLOAD, ADD_TO_FAVORITE, SHARE_ISSUE.
        // With SHARE_ISSUE restricted, the result is DOWNLOAD, ADD_TO_FAVORITE.
        return mutableListOf<ContentAction>().apply {
            when (parameters.contentActionContext) {
                ContentActionsContext.ARTICLE -> {
                    addBookmarkAction(parameters)
                    addStartAudioAction(parameters)
                    addShareAction(parameters)
                    addSeeIssueAction(parameters)
                    addLikeActions(parameters)
                }

                ContentActionsContext.ISSUE -> {
                    addSeeAllIssuesAction(parameters)
                    addDownloadOrUnloadAction(parameters)
                    addFavoriteAction(parameters)
                    addRemoveFromReadingsAction(parameters)
                    addShareAction(parameters)
                    addLikeActions(parameters)
                    addMediaPageAction(parameters)
                    addDeleteFromLibraryAction(parameters)
                }

                else -> {}
            }
        }.also {
            // removeAll drops every occurrence of each restricted action, and it runs only after
            // all helpers have finished.
            it.removeAll(parameters.restrictedActions)
        }.toList().let {
            // The toList above hands out a read-only copy, and the result is always wrapped as a
            // success.
            Result.success(it)
        }
    }
}
