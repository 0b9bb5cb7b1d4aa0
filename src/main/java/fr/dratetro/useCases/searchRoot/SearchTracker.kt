/*
 * Sends search-screen analytics: an issue event built from a mapped LKIssue goes through the
 * static AnalyticsManager, and the search-opened event goes through the injected tracker.
 */
package fr.dratetro.useCases.searchRoot

import app.analytics.AnalyticsEventNames
import app.analytics.AnalyticsTracker
import analytics3.AnalyticsManager
import fr.dratetro.model.LKIssue
import javax.inject.Inject
import app.mapper.toIssue

class SearchTracker @Inject constructor(
    private val segmentTracker: AnalyticsTracker
) {
    fun trackIssue(issue: LKIssue) {
        val mappedIssue = issue.toIssue()
        AnalyticsManager.trackIssueEvent(AnalyticsEventNames.articleShared, mappedIssue, null)
    }

    fun trackSearch() {
        segmentTracker.trackEvent(AnalyticsEventNames.searchOpened)
    }
}
