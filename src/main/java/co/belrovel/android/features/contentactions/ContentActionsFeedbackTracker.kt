/*
 * Records an article like or dislike through two channels. One is an event hit sent straight to
 * the analytics controller. The other is a call into the tracking handler that carries the same
 * article id and feedback type plus the screen.
 */
package co.belrovel.android.features.contentactions

import analytics.event.AnalyticsEvent
import analytics.event.AnalyticsProperty
import analytics.event.TrackingHit
import analytics4.AnalyticsController
import co.belrovel.android.analytics.AnalyticScreen
import co.belrovel.android.domain.handlers.TrackingHandler
import co.belrovel.android.domain.handlers.impl.TrackingHandlerImpl
import javax.inject.Inject

class ContentActionsFeedbackTracker @Inject constructor(
    private val analyticsTracker: AnalyticsController,
    private val trackingHandler: TrackingHandler,
) {

    fun trackFeedback(
        isLike: Boolean,
        articleId: String,
        screen: AnalyticScreen?,
    ) {
        // The boolean picks the feedback type once, so the analytics hit and the handler call
        // always report the same value.
        val type = if (isLike) TrackingHandlerImpl.FeedbackType.LIKE else TrackingHandlerImpl.FeedbackType.DISLIKE
        analyticsTracker.sendHit(
            TrackingHit.EventHit.DefaultEventHit(
                event = AnalyticsEvent.ArticleFeedbackProvided,
                properties = listOf(
                    AnalyticsProperty.ArticleId(id = articleId),
                    AnalyticsProperty.FeedbackType(type = type.value)
                )
            )
        )
        // The screen goes only to the tracking handler; the analytics hit carries just the article
        // id and feedback type.
        trackingHandler.trackArticleFeedback(articleId, type, screen)
    }
}
