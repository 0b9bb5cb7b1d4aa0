package co.belrovel.android.analytics

import analytics3.AnalyticsManager
import app.analytics.AnalyticsEventNames
import fr.dratetro.model.article.LKArticle
import javax.inject.Inject

/**
 * The older article pager's read event (LKArticleReaderViewModel): the ArticleRead event with the
 * article's ranking in the pager and the pager's size, over the pager's own tracking properties,
 * as the built reader's listener sends it (BaseOneReaderListener.trackArticleRead).
 */
class ReaderAnalytics @Inject constructor() {

    fun trackArticleRead(article: LKArticle, position: Int, pagerSize: Int, properties: Map<String, Any?>?) {
        val eventProperties = properties.orEmpty() + mapOf(
            "ItemBlockRanking" to position,
            "TotalItemBlockNumber" to pagerSize,
        )
        AnalyticsManager.trackArticleEvent(AnalyticsEventNames.articleRead, article, eventProperties)
    }
}
