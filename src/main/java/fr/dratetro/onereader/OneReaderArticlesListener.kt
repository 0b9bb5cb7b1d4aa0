/*
 * Routes reader callbacks through a product repository. The article list is read lazily from the
 * repository's lkArticles, article changes near the end of that list call markNotified, and taps
 * on the title, logo or parent issue find the matching LKArticle to open a media page or an issue
 * page.
 */
package fr.dratetro.onereader

import android.app.Activity
import analytics4.AnalyticsController
import app.analytics.AnalyticScreens
import app.analytics.TechnicalReaderNames
import app.mapper.toIssue
import co.belrovel.android.domain.handlers.TrackingHandler
import co.belrovel.android.features.issuePage.IssuePageActivity
import co.belrovel.android.features.mediapage.MediaPageActivity
import com.evdarix.onereader.data.article.IArticle
import com.evdarix.onereader.feature.article.model.ArticleParentIssueModel
import fr.dratetro.model.article.LKArticle

class OneReaderArticlesListener(
    private val productRepo: OneReaderArticlesProductRepo,
    activity: Activity,
    private val properties: HashMap<String, Any>,
    analyticsTracker: AnalyticsController,
    private val trackingHandler: TrackingHandler,
) : BaseOneReaderListener(activity, analyticsTracker) {
    /**
     * The repository is read once, on first access; later reads return that same list object.
     */
    private val readerArticles = lazy<ArrayList<LKArticle>> {
        productRepo.lkArticles
    }

    override val extraProperties: HashMap<String, Any>
        get() = properties

    override val articles: List<LKArticle>
        get() = readerArticles.value

    override val readerName: String
        get() = TechnicalReaderNames.articleReaderName.value

    override fun onArticleChange(article: IArticle) {
        super.onArticleChange(article)
        val index = productRepo.readerArticles.indexOfFirst { it.id == article.id }
        // Load more articles when close to the end of the list
        if (index > articles.size - 3) {
            productRepo.markNotified()
        }
    }

    override fun onArticleReaderTitleOrLogoClicked(article: IArticle) {
        super.onArticleReaderTitleOrLogoClicked(article)
        val parentMedia = productRepo.lkArticles.find {
            // The reader's article id is matched against hashKey, not against the LKArticle id.
            it.hashKey == article.id
        }
        parentMedia?.let { lkArticle ->
            lkArticle.idMedia.takeIf { mediaId -> mediaId != 0 }?.let { id ->
                MediaPageActivity.start(id, context = activity)
                trackingHandler.trackMediaPageClicked(
                    mediaPageId = lkArticle.idMedia,
                    screen = AnalyticScreens.articleScreen,
                    extraProperties = extraProperties,
                )
            }
        }
    }

    override fun onOpenIssue(articleParentIssueModel: ArticleParentIssueModel) {
        super.onOpenIssue(articleParentIssueModel)
        productRepo.lkArticles.find {
            // A null issue number becomes the string "null" here, so it is compared as text with
            // the model's number.
            it.issue?.issueNumber.toString() == articleParentIssueModel.number
        }?.issue?.let {
            IssuePageActivity.start(activity, it.toIssue())
        }
    }

    companion object
}
