/*
 * Sends onboarding title-selection screen views and selection events to the injected tracker. Each
 * event method sends one fixed event name with a single property under a fixed key.
 */
package analytics5

import app.analytics.AnalyticsEventNames
import app.analytics.AnalyticsTracker

import co.belrovel.android.analytics.AnalyticScreen
import co.belrovel.android.features.onboarding.titles.screen.TitlesSelectionScreenContext

import javax.inject.Inject

class TitlesSelectionAnalytics @Inject constructor(
    private val segmentTracker: AnalyticsTracker,
) {
    fun trackScreen(screens: AnalyticScreen) {
        segmentTracker.trackScreen(screens)
    }

    fun trackTitlesSelection(context: TitlesSelectionScreenContext) {
        // The property value is the screen's value read from the passed context.
        segmentTracker.trackEvent(AnalyticsEventNames.searchOpened, mapOf("InternalLocation" to context.screen.value))
    }

    fun trackConcepts(conceptIds: List<String>) {
        // The whole list goes in as one property value, so an empty list is still sent.
        segmentTracker.trackEvent(AnalyticsEventNames.onboardingConceptsSelected, mapOf("Concepts" to conceptIds))
    }

    fun trackPublication(publicationId: Int) {
        segmentTracker.trackEvent(AnalyticsEventNames.onboardingPublicationSelected, mapOf("IdPublication" to publicationId))
    }

}
