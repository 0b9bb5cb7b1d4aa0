/*
 * Turns article and issue actions into ContentActionsBottomSheetParameters and passes them to a
 * caller-supplied callback that shows the actions bottom sheet. handleArticleBottomSheetRequest
 * works from a domain Article, while handleActionRequest works from a BlockAction carrying
 * UI-model data. Both fill missing values with fallbacks: an empty string for cover and title, the
 * current time for the release date, and 0 for a missing publication id. The handler keeps no
 * state, and a null callback only produces a Timber warning.
 */
package co.belrovel.android.blocks.ui

import app.uimodels2.IssueGroup
import app.uimodels2.toIssuesSource
import co.belrovel.android.actionView.issue.IssueActionViewContext
import co.belrovel.android.analytics.AnalyticScreen
import co.belrovel.android.model.ContentAction
import co.belrovel.android.model.ContentActionsBottomSheetParameters
import co.belrovel.android.model.ContentActionsContext
import co.belrovel.android.model.PublicationReference
import co.belrovel.android.models.Article
import co.belrovel.android.widgets.BlockAction
import timber.log.Timber
import java.util.Date
import java.util.HashMap
import javax.inject.Inject

class BlockActionHandler @Inject constructor() : ArticleBottomSheetHandler {

    /**
     * Builds an ARTICLE-context request from the Article's publication logo, title and ids, and
     * forwards the caller's analytics screen and properties unchanged; no explicitFeedback or
     * restrictedActions are set here.
     */
    override fun handleArticleBottomSheetRequest(
        article: Article,
        onActionsBottomSheetRequest: ((ContentActionsBottomSheetParameters) -> Unit)?,
        parentScreenName: AnalyticScreen?,
        properties: HashMap<String, Any>?
    ) {
        // The safe call yields null only when the callback itself is null, because invoke returns
        // Unit; so the warning below is logged just in that case, and the callback is never
        // called.
        onActionsBottomSheetRequest?.invoke(
            ContentActionsBottomSheetParameters(
                contentActionContext = ContentActionsContext.ARTICLE,
                contentCoverUrl = article.publication?.mainLogoUrl ?: "",
                contentTitle = article.publication?.title ?: "",
                contentReleaseDate = article.releaseDate ?: Date(),
                contentType = PublicationReference.ArticleReference(
                    article.publicationId ?: 0,
                    article.publication?.title,
                    article.publication?.mediaPageId,
                    article.issueId,
                    article.id,
                    article.title,
                    article.formattedUrl,
                    article.mediaTrackId
                ),
                screen = parentScreenName,
                properties = properties
            )
        )
            ?: Timber.w("Unable to handle actionsBottomSheetRequest with null listener.")
    }

    /**
     * Chooses the request by BlockAction subtype: an ActionIssue opens an ISSUE-context sheet and
     * an ActionArticle opens an ARTICLE-context sheet, each forwarding action.properties.
     */
    fun handleActionRequest(
        action: BlockAction,
        onActionsBottomSheetRequest: ((ContentActionsBottomSheetParameters) -> Unit)?,
        parentScreenName: AnalyticScreen?
    ) {
        // The elvis below applies to the let result, so a null callback skips the when entirely
        // and only logs.
        onActionsBottomSheetRequest?.let {
            when (action) {
                is BlockAction.ActionIssue -> {
                    it.invoke(
                        ContentActionsBottomSheetParameters(
                            contentActionContext = ContentActionsContext.ISSUE,
                            contentCoverUrl = action.issueItem.issueUIModel.coverUrl ?: "",
                            contentTitle = action.issueItem.issueUIModel.title,
                            contentReleaseDate = action.issueItem.issueUIModel.releaseDate ?: Date(),
                            contentType = PublicationReference.IssueReference(
                                action.issueItem.issueUIModel.id,
                                action.issueItem.issueUIModel.publicationId,
                                action.issueItem.issueUIModel.publicationTitle,
                                action.issueItem.issueUIModel.mediaPageId,
                                action.issueItem.issueUIModel.issueNumber,
                                action.issueItem.issueUIModel.publicationUrlFormattedTitle,
                                action.issueItem.issueUIModel.releaseDate,
                                action.issueItem.issueUIModel.isGroupedIssues,
                                groupedIssuesIds = (action.issueItem as? IssueGroup.IssuesGroupedByPublication)?.issues?.map { it.id }
                                    .orEmpty(),
                                issuesSource = action.issueType.toIssuesSource()
                            ),
                            screen = parentScreenName,
                            properties = action.properties,
                            restrictedActions = if (action.issueItem.issueUIModel.actionFrom == IssueActionViewContext.MediaPage) {
                                // MEDIA_PAGE is left out of the actions when the issue's
                                // actionFrom is MediaPage.
                                listOf(ContentAction.MEDIA_PAGE)
                            } else {
                                // Any other actionFrom value leaves every action available.
                                emptyList()
                            }
                        )
                    )
                }

                is BlockAction.ActionArticle -> {
                    // Unlike handleArticleBottomSheetRequest, the logo and name come straight from
                    // the UI model, and mediaPageId and issueId are null when the article has no
                    // issueUIModel.
                    val article = action.article
                    it.invoke(
                        ContentActionsBottomSheetParameters(
                            contentActionContext = ContentActionsContext.ARTICLE,
                            contentCoverUrl = article.publicationLogo ?: "",
                            contentTitle = article.publicationName ?: "",
                            contentReleaseDate = (article.releaseDate ?: Date()),
                            contentType = PublicationReference.ArticleReference(
                                publicationId = article.publicationId ?: 0,
                                publicationTitle = article.publicationName,
                                mediaPageId = article.issueUIModel?.mediaPageId,
                                issueId = article.issueUIModel?.id,
                                articleId = article.id,
                                articleTitle = article.title,
                                articleFormattedUrl = article.formattedUrl,
                                mediaTrackId = article.mediaTrackId
                            ),
                            screen = parentScreenName,
                            explicitFeedback = action.explicitFeedback,
                            properties = action.properties
                        )
                    )
                }
            }
        }
            ?: Timber.w("Unable to handle actionsBottomSheetRequest with null listener. See BlocksFragment::onActionsBottomSheetRequest")
    }
}
