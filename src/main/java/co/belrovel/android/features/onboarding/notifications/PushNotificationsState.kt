/*
 * Holds the screen state for the push-notification onboarding step.
 */
package co.belrovel.android.features.onboarding.notifications

internal data class PushNotificationsState(
    val previousSelectedIssueTitle: String?
)
