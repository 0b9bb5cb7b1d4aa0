package tracking

import analytics3.AnalyticsManager
import co.belrovel.android.analytics.AnalyticScreen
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

    fun trackIssue(event: String, issue: Issue?, properties: Map<String, Any>? = null) {
        AnalyticsManager.trackIssueEvent(event, issue, properties)
    }
}
