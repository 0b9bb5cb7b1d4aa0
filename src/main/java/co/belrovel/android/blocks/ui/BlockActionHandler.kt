package co.belrovel.android.blocks.ui

import app.uimodels2.IssueGroup
import uimodels.toIssuesSource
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

/**
 * Turns block and article actions into bottom-sheet parameters and hands them to a caller-supplied
 * listener. It has no state of its own.
 */
class BlockActionHandler @Inject constructor() : ArticleBottomSheetHandler {

    /**
     * Missing data gets defaults rather than failing. A missing publication gives empty logo and
     * name strings, a missing release date becomes the current time, and a missing publicationId
     * becomes 0.
     */
    override fun handleArticleBottomSheetRequest(
        article: Article,
        onActionsBottomSheetRequest: ((ContentActionsBottomSheetParameters) -> Unit)?,
        parentScreenName: AnalyticScreen?,
        properties: HashMap<String, Any>?
    ) {
        // invoke returns Unit, so the right side of ?: runs only when the listener itself is null.
        onActionsBottomSheetRequest?.invoke(
            ContentActionsBottomSheetParameters(
                contentType = ContentActionsContext.ARTICLE,
                publicationLogoUrl = article.publication?.mainLogoUrl ?: "",
                publicationName = article.publication?.title ?: "",
                releaseDate = article.releaseDate ?: Date(),
                reference = PublicationReference.ArticleReference(
                    article.publicationId ?: 0,
                    article.publication?.title,
                    article.publication?.mediaPageId,
                    article.issueId,
                    article.id,
                    article.title,
                    article.formattedUrl,
                    article.mediaTrackId
                ),
                screenName = parentScreenName,
                properties = properties
            )
        )
            ?: Timber.w("Unable to handle actionsBottomSheetRequest with null listener.")
    }

    /**
     * A null listener drops the action. The right side of ?: runs in that case.
     */
    fun handleActionRequest(
        action: BlockAction,
        onActionsBottomSheetRequest: ((ContentActionsBottomSheetParameters) -> Unit)?,
        parentScreenName: AnalyticScreen?
    ) {
        // let yields the value of the when block, which is never null here, so ?: is reached only
        // for a null listener.
        onActionsBottomSheetRequest?.let {
            when (action) {
                is BlockAction.ActionIssue -> {
                    // Unlike the article branch, this one sets no sendExplicitFeedback value.
                    it.invoke(
                        ContentActionsBottomSheetParameters(
                            contentType = ContentActionsContext.ISSUE,
                            publicationLogoUrl = action.issueItem.issue.coverUrl ?: "",
                            publicationName = action.issueItem.issue.title,
                            releaseDate = action.issueItem.issue.releaseDate ?: Date(),
                            reference = PublicationReference.IssueReference(
                                action.issueItem.issue.id,
                                action.issueItem.issue.publicationId,
                                action.issueItem.issue.publicationTitle,
                                action.issueItem.issue.mediaPageId,
                                action.issueItem.issue.issueNumber,
                                action.issueItem.issue.publicationUrlFormattedTitle,
                                action.issueItem.issue.releaseDate,
                                action.issueItem.issue.isGroupedIssues,
                                issueList = (action.issueItem as? IssueGroup.IssuesGroupedByPublication)?.issues?.map { it.id }
                                    .orEmpty(),
                                issuesSource = action.issueType.toIssuesSource()
                            ),
                            screenName = parentScreenName,
                            properties = action.properties,
                            actions = if (action.issueItem.issue.actionFrom == IssueActionViewContext.MediaPage) {
                                // MEDIA_PAGE is offered only when the issue's actionFrom is
                                // MediaPage.
                                listOf(ContentAction.MEDIA_PAGE)
                            } else {
                                emptyList()
                            }
                        )
                    )
                }

                is BlockAction.ActionArticle -> {
                    // mediaPageId and issueId come from issueUIModel, so both are null when it is
                    // absent.
                    val article = action.article
                    it.invoke(
                        ContentActionsBottomSheetParameters(
                            contentType = ContentActionsContext.ARTICLE,
                            publicationLogoUrl = article.publicationLogo ?: "",
                            publicationName = article.publicationName ?: "",
                            releaseDate = (article.releaseDate ?: Date()),
                            reference = PublicationReference.ArticleReference(
                                publicationId = article.publicationId ?: 0,
                                publicationName = article.publicationName,
                                mediaPageId = article.issueUIModel?.mediaPageId,
                                issueId = article.issueUIModel?.id,
                                articleId = article.id,
                                articleName = article.title,
                                articleFormattedName = article.formattedUrl,
                                mediaTrackId = article.mediaTrackId
                            ),
                            screenName = parentScreenName,
                            sendExplicitFeedback = action.explicitFeedback,
                            properties = action.properties
                        )
                    )
                }
            }
        }
            ?: Timber.w("Unable to handle actionsBottomSheetRequest with null listener. See BlocksFragment::onActionsBottomSheetRequest")
    }
}
