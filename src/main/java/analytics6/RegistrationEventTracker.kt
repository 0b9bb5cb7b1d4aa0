/*
 * Reports account creation as one AccountCreated hit. The registration method and the user id are
 * attached only when each is known, and the hit is still sent with an empty list when neither is.
 */
package analytics6

import analytics.event.AnalyticsEvent
import analytics.event.TrackingHit
import analytics.event.AnalyticsProperty
import analytics4.AnalyticsController
import co.belrovel.android.models.RegistrationType
import co.belrovel.android.models.User
import javax.inject.Inject

class RegistrationEventTracker @Inject constructor(
    private val analyticsTracker: AnalyticsController,
) {
    fun trackRegistration(registrationType: RegistrationType?, registeredUser: User?) {
        val properties = buildList {
            if (registrationType != null) {
                val method = when (registrationType) {
                    // BASIC reports "Email" and unlisted types report "None"; a null type leaves
                    // out the property entirely.
                    RegistrationType.BASIC -> "Email"
                    RegistrationType.FACEBOOK -> "Facebook"
                    RegistrationType.GOOGLE -> "Google"
                    else -> "None"
                }
                add(AnalyticsProperty.RegistrationMethod(method))
            }
            // A user whose userId is null adds no property.
            if (registeredUser != null) {
                registeredUser.userId?.let {
                    add(AnalyticsProperty.UserId(it.toInt()))
                }
            }
        }
        analyticsTracker.sendHit(TrackingHit.EventHit.DefaultEventHit(AnalyticsEvent.AccountCreated, properties))
    }
}
