/*
 * Sends analytics hits for the notifications part of settings through the injected
 * AnalyticsController. Each public method builds exactly one hit and passes it straight to
 * sendHit. Three methods build event hits, and trackNotificationsViewed builds a screen hit.
 * Location values are fixed string literals, so every hit carries "Settings", "Notifications" or
 * both. The class keeps no state of its own, so its methods may be called in any order.
 */
package app.notifications.analytics

import analytics.event.AnalyticsEvent
import analytics.event.AnalyticsProperty
import analytics.event.Screen
import analytics.event.TrackingHit.EventHit
import analytics.event.TrackingHit.ScreenHit
import analytics4.AnalyticsController
import co.belrovel.android.analytics.data.constant.AnswerTypes
import co.belrovel.android.analytics.data.constant.ButtonTypes
import co.belrovel.android.models.OptIn
import javax.inject.Inject

class NotificationSettingsAnalytics @Inject constructor(
    private val analyticsTracker: AnalyticsController,
) {
    companion object

    /**
     * Records a click on the enable-push opt-in button.
     */
    fun trackEnableEvnoNo() {
        analyticsTracker.sendHit(
            EventHit.DefaultEventHit(
                event = AnalyticsEvent.ButtonClicked,
                properties = listOf(
                    AnalyticsProperty.InternalLocation("Settings"),
                    AnalyticsProperty.SectionLocation("Notifications"),
                    AnalyticsProperty.ButtonType(ButtonTypes.ENABLE_PUSH_OPT_IN),
                ),
            ),
        )
    }

    /**
     * Adds one OptIn property per map entry, carrying its category key and byPush flag after the
     * two location properties. For example, two entries give four properties. An empty map still
     * sends the hit with only the locations.
     */
    fun trackOptInChanges(optIns: Map<String, OptIn>) {
        analyticsTracker.sendHit(
            EventHit.DefaultEventHit(
                event = AnalyticsEvent.OptInsUpdated,
                properties = listOf(
                    AnalyticsProperty.InternalLocation("Settings"),
                    AnalyticsProperty.Section("Notifications"),
                ) + optIns.map { (category, optIn) ->
                    AnalyticsProperty.OptIn(category, optIn.byPush)
                },
            ),
        )
    }

    /**
     * Sends AUTHORISE when the flag is true and REFUSE when it is false.
     */
    fun trackPermissionAnswer(isPermissionAuthorized: Boolean) {
    analyticsTracker.sendHit(
        EventHit.DefaultEventHit(
            event = AnalyticsEvent.EvnoNoAnswered,
            properties = listOf(
                AnalyticsProperty.InternalLocation("Settings"),
                AnalyticsProperty.SectionLocation("Notifications"),
                AnalyticsProperty.Answer(
                    if (isPermissionAuthorized) AnswerTypes.AUTHORISE else AnswerTypes.REFUSE
                ),
            ),
        ),
    )
}

    /**
     * Uses a screen hit on SettingsScreen rather than an event hit, with only a Section property.
     */
    fun trackNotificationsViewed() {
        analyticsTracker.sendHit(
            ScreenHit.DefaultScreenHit(
                screen = Screen.SettingsScreen,
                properties = listOf(
                    AnalyticsProperty.Section("Notifications"),
                ),
            ),
        )
    }
}
