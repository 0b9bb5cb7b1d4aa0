/*
 * Handles a follow click on the issue page by passing the publication id to the favorites handler
 * and reflecting the returned change. An Added result marks the publication followed and hides the
 * follow coachmark. A Removed result marks it unfollowed. Either change is confirmed through a
 * dispatched view action and tracked for analytics.
 */
package co.belrovel.android.features.issuePage

import app.actions.ArticleAction
import app.actions.ViewAction
import app.analytics.AnalyticScreens
import co.belrovel.android.handlers.FavoritesHandler
import kotlinx.coroutines.flow.update

internal class IssuePageOnEvent(
    private val event: ArticleAction,
    private val viewModel: IssuePageViewModel,
) {
    suspend operator fun invoke() {
        // Only OnFollowClicked is accepted; any other ArticleAction throws ClassCastException
        // here.
        event as ArticleAction.OnFollowClicked
        val publicationId = event.publicationId ?: return
        val favoritesChange = viewModel.favoritesPublicationsHandler.addFavorite(publicationId)
        // Any other change result leaves the state untouched and tracks nothing.
        if (favoritesChange !is FavoritesHandler.FavoriteChange.Added && favoritesChange !is FavoritesHandler.FavoriteChange.Removed) return

        val isFavorite = favoritesChange is FavoritesHandler.FavoriteChange.Added
        viewModel.mutableUiState.update { it.copy(isFavoritePublication = isFavorite) }
        if (isFavorite) viewModel.mutableUiState.update { it.copy(shouldDisplayFollowCoachmark = false) }
        viewModel.dispatch(ViewAction.ConfirmFollowAction(isFavorite, publicationId))
        // With no issue loaded yet, publication is null and tracking receives a null media page
        // id.
        val publication = viewModel.uiState.value.issue?.publication
        viewModel.trackingHandler.trackPublicationFollow(
            listOf(publicationId),
            isFavorite,
            publication?.mediaPageId,
            AnalyticScreens.issuePageScreen
        )
    }
}
