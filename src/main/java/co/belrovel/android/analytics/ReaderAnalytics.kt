package co.belrovel.android.analytics

import co.belrovel.android.models.LKArticleInterface
import fr.dratetro.model.article.LKArticle

/**
 * The article readers' read event (the older article pager, LKArticleReaderViewModel, and the
 * collections reader): the ArticleRead event with the article's ranking and the reader's size over
 * the reader's own tracking properties. ReaderAnalyticsImpl sends it (bound in AnalyticsModule).
 */
interface ReaderAnalytics {

    suspend fun articleRead(
        article: LKArticleInterface,
        position: Int,
        totalArticles: Int,
        extraProperties: Map<String, Any>?,
    )

    /** The readers' name for it: their properties may hold nulls, which the event leaves out. */
    suspend fun trackArticleRead(article: LKArticle, position: Int, pagerSize: Int, properties: Map<String, Any?>?) =
        articleRead(article, position, pagerSize, properties?.mapNotNull { (key, value) -> value?.let { key to it } }?.toMap())
}
