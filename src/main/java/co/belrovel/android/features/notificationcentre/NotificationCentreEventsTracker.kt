/*
 * Sends an analytics screen hit for the notification centre through the injected controller.
 */
package co.belrovel.android.features.notificationcentre

import analytics4.AnalyticsController
import javax.inject.Inject
import analytics.event.Screen
import analytics.event.TrackingHit

class NotificationCentreEventsTracker @Inject constructor(
    private val analyticsTracker: AnalyticsController
) {
    /**
     * The hit carries only the screen, so nothing in it marks a dismissal apart from this method
     * being the caller.
     */
    fun trackDismissal() {
        analyticsTracker.sendHit(
            TrackingHit.ScreenHit.DefaultScreenHit(
                screen = Screen.NotificationCentreScreen
            )
        )
    }
}
