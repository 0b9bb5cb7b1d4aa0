package app.actions

import co.belrovel.android.model.OfferContextType
import co.belrovel.android.models.Article
import co.belrovel.android.models.Issue

/**
 * Sealed, so every destination is declared here and a `when` over it can be exhaustive. A new
 * subtype fails to compile wherever such a `when` lacks a branch for it. Nothing here checks that
 * selectedArticleIndex is within articleList.
 */
sealed class NavigationAction {

    /**
     * Navigate back to the previous screen.
     */
    data object Back : NavigationAction()

    /**
     * Open the payWall screen.
     */
    data class OpenPayWall(val contextType: OfferContextType) : NavigationAction()

    /**
     * Open the media page with the mediaId and the edition publicationIds.
     */
    data class OpenMediaPage(
        val mediaPageId: Int?,
        val rootPublicationId: Int? = null,
        val subEditionPublicationId: Int? = null
    ) : NavigationAction()

    /**
     * Open the issue reader.
     */
    data class OpenIssueReader(val issue: Issue) : NavigationAction()

    /**
     * Open the article reader.
     */
    data class OpenArticleReader(
        val articleList: List<Article>,
        val selectedArticleIndex: Int
    ) : NavigationAction()

    /**
     * Share the issue.
     */
    data class ShareIssue(val issue: Issue) : NavigationAction()

    /**
     * Open the affiliation url.
     */
    data class OpenAffiliation(val url: String) : NavigationAction()
}
