/*
 * Reports newsletter opt-in state to analytics through the injected AnalyticsController: one
 * method sends an event hit carrying every opt-in, and the other sends a settings screen hit
 * tagged with the newsletters section; the two share no state.
 */
package analytics.optin

import analytics.event.AnalyticsEvent
import analytics.event.AnalyticsProperty
import analytics.event.Screen
import analytics.event.TrackingHit
import analytics4.AnalyticsController
import co.belrovel.android.models.OptIn
import javax.inject.Inject

class OptInTracker @Inject constructor(
    private val analyticsTracker: AnalyticsController,
) {

    fun sendOptInUpdate(optIns: Map<String, OptIn>) {

        val defaultPropsList = listOf(
            AnalyticsProperty.InternalLocation(internalLocation = "Settings"),
            AnalyticsProperty.Section(section = "Newsletters")
        )

        val optInProps = optIns.mapTo(
            ArrayList(optIns.size)
        ) {
            // Only the email flag is reported, and each map key becomes the property key.
            AnalyticsProperty.OptIn(key = it.key, optedIn = it.value.byEmail)
        }
        // The defaults come first, so an empty map still sends the location and section
        // properties.
        val allProps = defaultPropsList + optInProps

        analyticsTracker.sendHit(
            hit = TrackingHit.EventHit.DefaultEventHit(
                event = AnalyticsEvent.OptInsUpdated,
                properties = allProps
            )
        )
    }

    fun sendNewsletterUpdate() {
        analyticsTracker.sendHit(
            TrackingHit.ScreenHit.DefaultScreenHit(
                screen = Screen.SettingsScreen,
                properties = listOf(AnalyticsProperty.Section(section = "Newsletters"))
            )
        )
    }

    companion object
}
