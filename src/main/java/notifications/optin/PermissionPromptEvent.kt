/*
 * Event type whose single case requests the notifications permission prompt.
 */
package notifications.optin

sealed interface PermissionPromptEvent {
    data object ShowNotificationsPermissionPrompt : PermissionPromptEvent
}
