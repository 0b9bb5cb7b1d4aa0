/*
 * Lists sealed view events; Navigate wraps a SettingsNavEvent, and each copy event carries an
 * identifier string.
 */
package app.settings.events

sealed interface SettingsViewEvent {
    data object CloseActivity : SettingsViewEvent
    data class Navigate(val navEvent: SettingsNavEvent) : SettingsViewEvent

    data object CloseScreen : SettingsViewEvent
    data class CopyUserId(val userId: String) : SettingsViewEvent
    data class CopyProfileId(val profileId: String) : SettingsViewEvent
    data object ShowError: SettingsViewEvent
}
