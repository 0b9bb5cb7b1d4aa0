/*
 * Sends analytics screen hits for the social-login migration flow through the injected
 * AnalyticsController. Each method sends exactly one DefaultScreenHit: one when the migration
 * screen is shown, one after a reset email is sent.
 */
package co.belrovel.android.features.authentication.migration

import analytics.event.Screen
import analytics.event.TrackingHit
import analytics4.AnalyticsController
import javax.inject.Inject

class SocialLoginMigrationTracker @Inject constructor(
    private val analyticsTracker: AnalyticsController,
) {
    fun trackScreenView() {
        analyticsTracker.sendHit(
            TrackingHit.ScreenHit.DefaultScreenHit(screen = Screen.FacebookLoginUnavailableScreen),
        )
    }

    fun trackEmailSent() {
        analyticsTracker.sendHit(
            TrackingHit.ScreenHit.DefaultScreenHit(screen = Screen.PasswordResetCompletionScreen),
        )
    }
}
