/*
 * Declares the tracking contract: generic, issue, article and screen events, URL lists, plus reset
 * and flush calls whose effects rest with the implementation.
 */
package app.analytics

import co.belrovel.android.analytics.AnalyticScreen
import co.belrovel.android.models.Issue
import co.belrovel.android.models.LKArticleInterface

interface AnalyticsTracker {
    /**
     * Properties default to null, so callers may pass only the event name.
     */
    fun trackEvent(eventName: String, extraProperties: Map<String, Any?>? = null)
    fun trackIssueEvent(event: String, issue: Issue?, properties: Map<String, Any>?)
    fun trackArticleEvent(event: String, article: LKArticleInterface?, properties: Map<String, Any?>?)
    fun trackScreen(screenName: AnalyticScreen, extraProperties: Map<String, Any?>? = null)
    fun trackUrls(urls: List<String>)
    fun reset()
    fun flush()
}
