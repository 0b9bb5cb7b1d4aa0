package subscription.analytics

import analytics.event.AnalyticsEvent
import analytics.event.AnalyticsEvent2
import analytics.event.AnalyticsScreen
import analytics.event.TrackingHit
import analytics4.AnalyticsController
import co.belrovel.android.analytics.data.constant.ButtonTypes
import javax.inject.Inject

class SubscriptionCancellationTracker @Inject constructor(
    private val analyticsTracker: AnalyticsController
) {
    companion object

    /**
     * Sends two hits on every call. A null argument only drops its property, never the hit.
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
                    selectedReason?.let { add(AnalyticsEvent2.ReasonType(it)) }
                    otherFieldValue?.let { add(AnalyticsEvent2.ReasonDetail(it)) }
                    subscriptionId?.let { add(AnalyticsEvent2.SubscriptionId(it)) }
                    // The partner id is sent as text, e.g. 42 becomes "42".
                    partnerId?.let { add(AnalyticsEvent2.IdPartner(it.toString())) }
                }
            )
        )

        // Carries the same reason inputs as the hit above, under different property types. The
        // Settings and Subscription locations are added even when both reason fields are null.
        analyticsTracker.sendHit(
            TrackingHit.EventHit.DefaultEventHit(
                event = AnalyticsEvent.CancellationReasonChosen,
                properties = buildList {
                    selectedReason?.let { add(AnalyticsEvent2.Reason(it)) }
                    otherFieldValue?.let { add(AnalyticsEvent2.UserInput(it)) }
                    add(
                        AnalyticsEvent2.InternalLocation("Settings")
                    )
                    add(
                        AnalyticsEvent2.SectionLocation("Subscription")
                    )
                }
            )
        )
    }

    /**
     * step is zero-based: step 0 of 3 is reported as Step 1 with TotalSteps 3. totalSteps passes
     * through unchanged, and neither value is range-checked.
     */
    fun trackCancellationStep(step: Int, totalSteps: Int) {
        analyticsTracker.sendHit(
            TrackingHit.EventHit.DefaultEventHit(
                event = AnalyticsEvent.ProductInAppViewed,
                properties = buildList {
                    add(AnalyticsEvent2.Step(step + 1))
                    add(AnalyticsEvent2.TotalSteps(totalSteps))
                    add(AnalyticsEvent2.ProductInAppType("CancellationFlow"))
                    add(AnalyticsEvent2.InternalLocation("Settings"))
                }
            )
        )
    }

    fun trackInformationClicked() {
        analyticsTracker.sendHit(
            TrackingHit.EventHit.DefaultEventHit(
                event = AnalyticsEvent.ButtonClicked,
                properties = buildList {
                    add(
                        AnalyticsEvent2.ButtonType(ButtonTypes.INFORMATION)
                    )
                    add(
                        AnalyticsEvent2.InternalLocation("Settings")
                    )
                    add(
                        AnalyticsEvent2.SectionLocation("Subscription")
                    )
                    add(
                        AnalyticsEvent2.SubSection("Cancellation")
                    )
                }.toMutableList()
            )
        )
    }

    /**
     * Recorded as a screen hit on the settings screen rather than an event, with no reason or step
     * data.
     */
    fun trackCancellationConfirmed() {
        analyticsTracker.sendHit(
            TrackingHit.ScreenHit.DefaultScreenHit(
                screen = AnalyticsScreen.SettingsScreen,
                properties = buildList {
                    add(AnalyticsEvent2.Section("Subscription"))
                    add(AnalyticsEvent2.SubSection("Cancellation"))
                }
            )
        )
    }
}
