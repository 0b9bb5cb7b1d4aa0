/*
 * Events of the notification opt-in flow; data classes carry values, while objects carry none.
 */
package notifications.optin

import co.belrovel.android.model.EntryType

sealed interface OptInEvent {
    data class PermissionRequestedFromDialog(val notificationPermissionAccepted: Boolean) : OptInEvent
    /**
     * Carries the toggled entry's key, its new checked state and its entry type.
     */
    data class OptInToggled(val key: String, val isChecked: Boolean, val type: EntryType) : OptInEvent
    data object ActivatePushNotificationSolicitation : OptInEvent
    data object SaveUserOptIns : OptInEvent
    data object TrackScreen : OptInEvent
    data object UpdateNotificationPermissionState : OptInEvent
    data object UserRedirectedToSettings : OptInEvent
}
