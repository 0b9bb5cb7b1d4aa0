/*
 * Sends analytics hits for a subscription cancellation flow through an injected
 * AnalyticsController. Each public method builds one or two hits and sends them at once. The class
 * holds no state, so its methods may be called in any order. Reason tracking emits two events that
 * describe the same answer with different property types. The other methods each send a single
 * event or screen hit tagged with fixed location strings.
 */
package subscription.analytics

import analytics.event.AnalyticsEvent
import analytics.event.AnalyticsProperty
import analytics.event.Screen
import analytics.event.TrackingHit
import analytics4.AnalyticsController
import co.belrovel.android.analytics.data.constant.ButtonTypes
import javax.inject.Inject

class SubscriptionCancellationTracker @Inject constructor(
    private val analyticsTracker: AnalyticsController
) {
    companion object

    /**
     * Null arguments are left out of the property list; if all are null, the first hit has no
     * properties and the second carries only the two location tags.
     */
    fun trackCancellationReason(
        selectedReason: String?,
        otherFieldValue: String?,
        subscriptionId: Int?,
        partnerId: Int?
    ) {
        analyticsTracker.sendHit(
            TrackingHit.EventHit.DefaultEventHit(
                event = AnalyticsEvent.CancellationReasonAnswered,
                properties = buildList {
                    selectedReason?.let { add(AnalyticsProperty.ReasonType(it)) }
                    otherFieldValue?.let { add(AnalyticsProperty.ReasonDetail(it)) }
                    subscriptionId?.let { add(AnalyticsProperty.SubscriptionId(it)) }
                    // partnerId is sent as text, so 42 becomes "42".
                    partnerId?.let { add(AnalyticsProperty.IdPartner(it.toString())) }
                }
            )
        )

        // A second event repeats the reason and free-text input under different property keys and
        // adds fixed location tags.
        analyticsTracker.sendHit(
            TrackingHit.EventHit.DefaultEventHit(
                event = AnalyticsEvent.CancellationReasonChosen,
                properties = buildList {
                    selectedReason?.let { add(AnalyticsProperty.Reason(it)) }
                    otherFieldValue?.let { add(AnalyticsProperty.UserInput(it)) }
                    add(
                        AnalyticsProperty.InternalLocation("Settings")
                    )
                    add(
                        AnalyticsProperty.SectionLocation("Subscription")
                    )
                }
            )
        )
    }

    fun trackCancellationStep(step: Int, totalSteps: Int) {
        analyticsTracker.sendHit(
            TrackingHit.EventHit.DefaultEventHit(
                event = AnalyticsEvent.ProductInAppViewed,
                properties = buildList {
                    // step is incremented before sending, so a step of 0 is reported as 1, while
                    // totalSteps is sent unchanged.
                    add(AnalyticsProperty.Step(step + 1))
                    add(AnalyticsProperty.TotalSteps(totalSteps))
                    add(AnalyticsProperty.ProductInAppType("CancellationFlow"))
                    add(AnalyticsProperty.InternalLocation("Settings"))
                }
            )
        )
    }

    /**
     * Records a click on the information button, tagged with settings, subscription and
     * cancellation locations.
     */
    fun trackInformationClicked() {
        analyticsTracker.sendHit(
            TrackingHit.EventHit.DefaultEventHit(
                event = AnalyticsEvent.ButtonClicked,
                properties = buildList {
                    add(
                        AnalyticsProperty.ButtonType(ButtonTypes.INFORMATION)
                    )
                    add(
                        AnalyticsProperty.InternalLocation("Settings")
                    )
                    add(
                        AnalyticsProperty.SectionLocation("Subscription")
                    )
                    add(
                        AnalyticsProperty.SubSection("Cancellation")
                    )
                }.toMutableList()
            )
        )
    }

    /**
     * Sends a screen hit rather than an event, for the settings screen with subscription and
     * cancellation sections.
     */
    fun trackCancellationConfirmed() {
        analyticsTracker.sendHit(
            TrackingHit.ScreenHit.DefaultScreenHit(
                screen = Screen.SettingsScreen,
                properties = buildList {
                    add(AnalyticsProperty.Section("Subscription"))
                    add(AnalyticsProperty.SubSection("Cancellation"))
                }
            )
        )
    }
}
