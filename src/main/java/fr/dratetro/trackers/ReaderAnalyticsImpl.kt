/*
 * Sends an article-read analytics event. articleRead first gathers the reader context into one
 * property map: the partner alias, the reader name, the background mode, the font size and the
 * article's place in its block. It then suspends for one second on the Default dispatcher before
 * passing the map and the article to the tracker. The caller's coroutine is therefore held for
 * that second before the event is tracked.
 */
package fr.dratetro.trackers

import co.belrovel.android.analytics.Analytics
import co.belrovel.android.analytics.ReaderAnalytics
import app.analytics.AnalyticsTracker
import app.analytics.TechnicalReaderNames
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl
import co.belrovel.android.models.LKArticleInterface
import co.belrovel.android.offline.NetworkHandler
import fr.dratetro.model.article.LKArticleBranding
import fr.dratetro.utils.LKUserPreferences
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class ReaderAnalyticsImpl @Inject constructor(
    private val segmentTracker: AnalyticsTracker,
    private val userHandler: UserHandlerImpl,
    private val networkHandler: NetworkHandler,
) : ReaderAnalytics {

    override suspend fun articleRead(
        article: LKArticleInterface,
        position: Int,
        totalArticles: Int,
        extraProperties: Map<String, Any>?,
    ) {
        val segmentProps = mutableMapOf<String, Any?>().apply {
            put("IdPartner", userHandler.getPartnerAlias())
            put("TechnicalReaderName", TechnicalReaderNames.articleReaderName.value)
            // Only a stored mode equal to WHITE_MODE's value is reported as "white", and any other
            // value is reported as "black".
            put(
                "BackgroundColor",
                if (LKUserPreferences.getReaderBackgroundColorMode() == LKArticleBranding.LKReaderBackgroundColorMode.WHITE_MODE.value) "white" else "black",
            )
            put("FontSize", LKUserPreferences.getReaderFontSize())
            put("ItemBlockRanking", position)
            put("TotalItemBlockNumber", totalArticles)
            // Extra properties are merged after the computed ones, so a caller key such as
            // "FontSize" replaces the computed value. "IdMedia" is put last, so it always comes
            // from the article.
            if (extraProperties != null) {
                putAll(extraProperties)
            }
            put("IdMedia", article.idMedia)
        }

        // delay suspends without blocking a thread. If the calling coroutine is cancelled during
        // this second, the event is not sent.
        withContext(Dispatchers.Default) {
            delay(1000L)
        }

        segmentTracker.trackArticleEvent(Analytics.articleReadEvent, article = article, properties = segmentProps)
    }
}
