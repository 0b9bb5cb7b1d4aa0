/*
 * Turns user actions into analytics hits sent through the injected AnalyticsController, each event
 * tagged with the location EvnoNoRequest. Both button clicks build a ButtonClicked event whose
 * properties differ only in button type, the permission answer becomes an EvnoNoAnswered event,
 * and a skip sends a screen hit instead. The methods share no state, so any call order works.
 */
package app.evnono

import analytics.event.AnalyticsEvent
import analytics.event.TrackingHit
import analytics.event.AnalyticsProperty
import analytics.event.Screen
import analytics4.AnalyticsController
import co.belrovel.android.analytics.data.constant.AnswerTypes
import co.belrovel.android.analytics.data.constant.ButtonTypes
import javax.inject.Inject

class EvnoNoTracker @Inject constructor(
    private val analyticsTracker: AnalyticsController
) {
    fun trackEnableClick() {
        val context = listOf(
            AnalyticsProperty.InternalLocation(LOCATION),
            AnalyticsProperty.ButtonType(ButtonTypes.ENABLE_PUSH_OPT_IN)
        )
        val property = TrackingHit.EventHit.DefaultEventHit(AnalyticsEvent.ButtonClicked, context)
        analyticsTracker.sendHit(property)
    }

    fun trackNextClick() {
        val context = listOf(
            AnalyticsProperty.InternalLocation(LOCATION),
            AnalyticsProperty.ButtonType(ButtonTypes.NEXT)
        )
        val property = TrackingHit.EventHit.DefaultEventHit(AnalyticsEvent.ButtonClicked, context)
        analyticsTracker.sendHit(property)
    }

    fun trackPermissionAnswer(isPermissionAuthorized: Boolean) {
        // True becomes AUTHORISE and false becomes REFUSE, carried as the Answer property.
        val permission = if (isPermissionAuthorized) AnswerTypes.AUTHORISE else AnswerTypes.REFUSE
        val context = listOf(
            AnalyticsProperty.InternalLocation(LOCATION),
            AnalyticsProperty.Answer(permission)
        )
        val property = TrackingHit.EventHit.DefaultEventHit(AnalyticsEvent.EvnoNoAnswered, context)
        analyticsTracker.sendHit(property)
    }

    fun trackPermissionSkip() {
        // Sends a screen hit for EvnoNoRequestScreen rather than an event, so no location or
        // answer property is attached.
        analyticsTracker.sendHit(TrackingHit.ScreenHit.DefaultScreenHit(screen = Screen.EvnoNoRequestScreen))
    }

    private companion object {
        const val LOCATION = "EvnoNoRequest"
    }
}
