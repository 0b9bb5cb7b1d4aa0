package tracking

import analytics3.AnalyticsManager
import co.belrovel.android.analytics.AnalyticScreen
import co.belrovel.android.models.Offer
import fr.dratetro.model.LKIssue
import co.belrovel.android.models.Issue

/**
 * The legacy screens' static tracking calls: screens and named events go through [AnalyticsManager].
 */
object Tracker {

    fun trackScreen(screen: AnalyticScreen, properties: Map<String, Any?>? = null) {
        AnalyticsManager.trackScreen(screen, properties)
    }

    fun trackView(screen: AnalyticScreen) = trackScreen(screen)

    fun track(screen: AnalyticScreen, properties: Map<String, Any?>? = null) = trackScreen(screen, properties)

    fun trackEvent(event: String, properties: Map<String, Any?>? = null) {
        AnalyticsManager.trackEvent(event, properties)
    }

    fun track(event: String, properties: Map<String, Any?>? = null) = trackEvent(event, properties)

    /** An issue on the older purchase screens (the page it is on, the issue, the screen's own properties). */
    fun trackIssue(page: String, issue: LKIssue?, properties: Map<String, Any?>) =
        trackEvent("Issue", properties + mapOf("page" to page, "issueId" to issue?.issueId, "title" to issue?.title))

    /** An offer on the older purchase screens. */
    fun trackOffer(page: String, offer: Offer?) =
        trackEvent("Offer", mapOf("page" to page, "offerId" to offer?.offerId, "name" to offer?.name))

    fun trackIssue(event: String, issue: Issue?, properties: Map<String, Any>? = null) {
        AnalyticsManager.trackIssueEvent(event, issue, properties)
    }
}
