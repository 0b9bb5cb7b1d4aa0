/*
 * Sealed screen events: four singletons, plus one that carries whether the dialog's notification
 * permission was accepted.
 */
package app.events2

sealed interface Event {

    data object OnNext : Event
    data object OnActivatePushNotifications : Event
    data object TrackScreen : Event
    data object UpdateNotificationPermissionState : Event
    data class PermissionRequestedFromDialog(val notificationPermissionAccepted: Boolean) : Event
}
