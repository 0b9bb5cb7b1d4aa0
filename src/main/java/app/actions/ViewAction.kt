package app.actions

import co.belrovel.android.model.OfferContextType
import co.belrovel.android.models.Article

/**
 * Sealed, so every view action is declared here and an exhaustive `when` must handle each one.
 * Data classes and objects compare by value, so two actions with equal fields are equal.
 * ReadArticle carries the same list-and-index pair as NavigationAction.OpenArticleReader, and
 * neither bounds-checks the index.
 */
sealed interface ViewAction {

    /**
     * Start reading the given list of articles starting from the given index.
     */
    data class ReadArticle(
        val articleList: List<Article>,
        val selectedArticleIndex: Int
    ) : ViewAction

    /**
     * Display the actions.
     */
    data object DisplayActions : ViewAction

    /**
     * Play the audio of the given article id.
     */
    data class PlayAudio(val articleId: String) : ViewAction

    /**
     * Triggered when the user is unauthorized to access the offer.
     */
    data class UnauthorizedOffer(val offerContextType: OfferContextType) : ViewAction

    /**
     * Confirm unloading the issue by showing a dialog.
     */
    data object ConfirmDialogUnloadIssue : ViewAction

    /**
     * On confirm download.
     */
    data class ConfirmDownloadAction(val isDownloaded: Boolean) : ViewAction

    /**
     * On confirm favorite article.
     */
    data class ConfirmArticleFavoriteAction(val isFavoriteArticle: Boolean) : ViewAction

    /**
     * On confirm follow publication.
     */
    data class ConfirmFollowAction(val isFavoritePublication: Boolean, val publicationId: Int) : ViewAction

    /**
     * Open the edition switch.
     */
    data object OpenSwitchEdition : ViewAction

    /**
     * Show the audio paywall.
     */
    data object ShowAudioPaywall : ViewAction
}
