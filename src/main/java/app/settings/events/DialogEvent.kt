/*
 * Settings dialog and action events: dismiss, confirmation, tracking, logout and subscribe are
 * argument-free singletons with fixed names, while an entry click carries the clicked
 * SettingsEntry.
 */
package app.settings.events

import login.state.SettingsEntry

sealed interface DialogEvent {
    data object OnDialogDismissClick : DialogEvent {
        override fun toString() = "OnDialogDismissClick"
    }

    /**
     * As a data class, two clicks on equal entries compare equal, and its toString includes the
     * entry.
     */
    data class OnEntryClick(val entry: SettingsEntry) : DialogEvent

    data object OnDialogConfirmationClick : DialogEvent {
        override fun toString() = "OnDialogConfirmationClick"
    }

    data object TrackScreen : DialogEvent {
        override fun toString() = "TrackScreen"
    }

    data object OnLogoutClick : DialogEvent {
        override fun toString() = "OnLogoutClick"
    }

    data object OnSubscribeClick : DialogEvent {
        override fun toString() = "OnSubscribeClick"
    }
}
