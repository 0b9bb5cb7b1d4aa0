package analytics.optin

import analytics.event.AnalyticsEvent
import analytics.event.Screen
import analytics.event.TagEvent
import analytics.event.TrackingHit
import analytics4.AnalyticsController
import co.belrovel.android.models.OptIn
import javax.inject.Inject

class OptInTracker @Inject constructor(
    private val analyticsTracker: AnalyticsController,
) {

    fun sendOptInUpdate(optIns: Map<String, OptIn>) {

        // These two properties always lead the hit, ahead of the per-opt-in properties.
        val defaultPropsList = listOf(
            AnalyticsEvent.InternalLocation(name = "Settings"),
            AnalyticsEvent.Section(name = "Newsletters")
        )

        // There is one property per map entry, named by its key, with status from byEmail only. An
        // empty map still sends the hit with just the two defaults.
        val optInProps = optIns.mapTo(
            ArrayList(optIns.size)
        ) {
            AnalyticsEvent.OptIn(name = it.key, status = it.value.byEmail)
        }
        val allProps = defaultPropsList + optInProps

        analyticsTracker.sendHit(
            hit = TrackingHit.EventHit.DefaultEventHit(
                event = TagEvent.OptInsUpdated,
                properties = allProps
            )
        )
    }

    /**
     * Screen hit for Settings, tagged with the Newsletters section.
     */
    fun sendNewsletterUpdate() {
        analyticsTracker.sendHit(
            TrackingHit.ScreenHit.DefaultScreenHit(
                screen = Screen.SettingsScreen,
                properties = listOf(AnalyticsEvent.Section(name = "Newsletters"))
            )
        )
    }

    companion object
}
