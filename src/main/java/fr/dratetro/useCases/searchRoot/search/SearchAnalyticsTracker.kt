/*
 * Sends search analytics: issue shares go through AnalyticsManager, and filter choices go as an
 * event with date and publication parameters through the injected tracker.
 */
package fr.dratetro.useCases.searchRoot.search

import app.analytics.AnalyticsEventNames
import app.analytics.AnalyticsTracker
import co.belrovel.android.models.body.SearchArticleFilter
import fr.dratetro.model.LKIssue
import javax.inject.Inject
import app.mapper.toIssue
import analytics3.AnalyticsManager

class SearchAnalyticsTracker @Inject constructor(
    private val segmentTracker: AnalyticsTracker
) {
    fun trackIssue(issue: LKIssue) {
        AnalyticsManager.trackIssueEvent(
            AnalyticsEventNames.articleShared,
            issue.toIssue(),
            null
        )
    }

    fun trackSearchFilter(filter: SearchArticleFilter) {
        // Publications are joined with " // ", so [A, B] gives "A // B"; a null or empty list
        // gives null.
        val publicationsFilters = filter.publications?.takeIf { it.isNotEmpty() }?.joinToString(" // ")

        val params = mapOf(
            "FilterDate" to filter.dateFilterType?.value,
            "FilterPublication" to publicationsFilters
        )
        segmentTracker.trackEvent(AnalyticsEventNames.searchArticleFiltered, params)
    }
}
