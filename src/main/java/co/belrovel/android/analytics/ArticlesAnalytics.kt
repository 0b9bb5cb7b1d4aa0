package co.belrovel.android.analytics

import analytics.event.AnalyticsProperty
import analytics.event.TrackingHit.EventHit.DefaultEventHit
import analytics4.AnalyticsController
import fr.dratetro.model.article.LKArticle
import javax.inject.Inject
import analytics.event.AnalyticsEvent as HitEvent

/**
 * The older article pager's open and close events (LKArticleReaderViewModel): an article coming on
 * screen sends a start hit and one leaving it a stop hit, the pair the built reader's listener
 * sends (BaseOneReaderListener.reportArticleEvent). The pager's tracking properties travel with
 * the read event (ReaderAnalytics); these hits carry the article id alone, as the built ones do.
 */
class ArticlesAnalytics @Inject constructor(private val analyticsController: AnalyticsController) {

    fun trackArticleOpened(article: LKArticle, properties: Map<String, Any?>?) {
        sendHit(HitEvent.ArticleStarted, article)
    }

    fun trackArticleClosed(article: LKArticle, properties: Map<String, Any?>?) {
        sendHit(HitEvent.ArticleStopped, article)
    }

    private fun sendHit(event: HitEvent, article: LKArticle) {
        analyticsController.sendHit(
            DefaultEventHit(event, listOf(AnalyticsProperty.ArticleId(article.hashKey ?: ""), AnalyticsProperty.IsWithinPdf(false)))
        )
    }
}
