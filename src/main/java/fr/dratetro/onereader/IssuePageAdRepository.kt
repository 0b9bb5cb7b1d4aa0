/*
 * Records whether a page ad was presented for an issue and sends an ad-seen analytics event for
 * it.
 */
package fr.dratetro.onereader

import analytics3.AnalyticsManager
import co.belrovel.android.models.Issue
import com.evdarix.onereader.repository.PageAdRepository
import app.analytics.AnalyticsEventNames

class IssuePageAdRepository(val issue: Issue): PageAdRepository {
    override var didPresentPageAd: Boolean = false
        set(value) {
            // Every assignment of true tracks again, even a repeated one, and tracking runs before
            // the field changes.
            if (value) {
                trackPageAdShown()
            }
            field = value
        }

    private fun trackPageAdShown() {
        AnalyticsManager.trackIssueEvent(AnalyticsEventNames.adSeen, issue, null)
    }
}
