/*
 * Turns navigation requests into screen launches: an issue, a publication's issue list, the
 * subscription paywall and a media page are each opened through the start method of their
 * activity. An article is instead handed to the hosting activity, and only when that activity
 * listens for article clicks. The class holds no state, and its empty @Inject constructor lets the
 * injector create it.
 */
package fr.dratetro.useCases.issueActionView

import android.content.Context

import co.belrovel.android.billing.ui.SubscriptionPaywallActivity
import co.belrovel.android.blocks.ui.ArticleClickListener
import co.belrovel.android.features.issuePage.IssuePageActivity
import co.belrovel.android.features.issues.IssuesActivity
import co.belrovel.android.features.mediapage.MediaPageActivity
import co.belrovel.android.model.IssuesSource
import co.belrovel.android.model.OfferContextType
import co.belrovel.android.models.Issue

import app.activity.getActivity

import javax.inject.Inject

import logging.Logger

import app.uimodels2.toIssueType

import navigation2.Navigator

class IssueNavigatorImpl @Inject constructor() : Navigator {

    override fun openIssue(
        context: Context,
        issueId: Int,
        publicationId: Int,
    ) {
        // Only the two ids are known here, so a minimal Issue is built from them for the issue
        // page.
        IssuePageActivity.start(
            context,
            Issue(issueId, publicationId = publicationId),
        )
    }

    override fun openPublication(
        context: Context,
        publicationId: Int,
        publicationTitle: String?,
        issuesSource: IssuesSource?,
    ) {
        // A null issuesSource is passed on as a null issue type rather than being converted.
        IssuesActivity.start(
            context,
            publicationId,
            publicationTitle,
            issuesSource?.toIssueType(),
        )
    }

    override fun openOffer(
        context: Context,
        contextType: OfferContextType,
    ) {
        SubscriptionPaywallActivity.start(context, contextType)
    }

    override fun openArticle(
        context: Context,
        articleId: String,
    ) {
        (
            context.getActivity() as? ArticleClickListener
                ?: run {
                    // When the context's activity is not an ArticleClickListener, the request is
                    // only logged at debug level and nothing is opened.
                    Logger.log.d("Activity implementing BlocksContainerActivity context required to startSingleAudioContent")
                    return
                }
            ).apply {
            onArticleClicked(articleId)
        }
    }

    override fun openMediaPage(
        context: Context,
        mediaPageId: Int,
    ) {
        MediaPageActivity.start(mediaPageId, context = context)
    }
}
