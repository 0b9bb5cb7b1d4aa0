/*
 * Lists the article screen's user events as a sealed hierarchy, so a `when` over ArticleAction can
 * be exhaustive without an else branch. Data objects are events that carry nothing, while data
 * classes carry the ids, models or state a handler needs.
 */
package app.actions

import app.uimodels2.ArticleUIModel
import co.belrovel.android.domain.download.DownloadState
import co.belrovel.android.model.ContentActionsBottomSheetParameters

sealed interface ArticleAction {
    data object OnSwitchEditionClicked : ArticleAction
    data class OnArticleClicked(
        val articleList: List<ArticleUIModel>,
        val selectedArticleIndex: Int,
    ) : ArticleAction
    /**
     * The publication id is nullable here, unlike in the cancel-unfollow and edition actions, so
     * handlers must cope with a missing id.
     */
    data class OnFollowClicked(val publicationId: Int?) : ArticleAction
    data class OnCancelUnFollowClicked(val publicationId: Int) : ArticleAction
    data class OnItemEditionClicked(val publicationId: Int) : ArticleAction
    data class OnDownloadClicked(
        val issueId: Int?,
        val publicationId: Int?,
        val downloadState: DownloadState,
    ) : ArticleAction
    data class OnUnloadIssue(val issueId: Int?, val publicationId: Int?) : ArticleAction
    data object OnFollowCoachmarkDismissed : ArticleAction
    data object OnErrorRetryClicked : ArticleAction
    data object OnActionsClicked : ArticleAction
    data class OnArticleFavoriteClicked(val articleUIModel: ArticleUIModel) : ArticleAction

    /**
     * The callback is a constructor property, so equals and hashCode for this action compare the
     * lambda instance as well as the article.
     */
    data class OnMoreArticleClicked(
        val article: ArticleUIModel,
        val requestActionsBottomSheet: (ContentActionsBottomSheetParameters) -> Unit,
    ) : ArticleAction

    /**
     * Refresh the follow button state.
     */
    data object RefreshFollowButtonState : ArticleAction

    data class OnAudioClicked(val articleId: String) : ArticleAction
}
