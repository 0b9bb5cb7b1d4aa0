/*
 * Selects between the two notification card layouts defined by getStyle.
 */
package co.belrovel.android.features.onboarding.notifications.components

enum class NotificationsType {
    LARGE, NORMAL
}
