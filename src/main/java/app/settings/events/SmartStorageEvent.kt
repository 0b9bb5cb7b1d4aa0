/*
 * Defines the sealed set of storage-screen events; data objects signal an action with no input,
 * while data classes carry the chosen duration option, the toggle state or the new storage
 * location.
 */
package app.settings.events

import co.belrovel.android.model.SmartStorageDurationOption
import co.belrovel.android.model.StoragePreference

sealed interface SmartStorageEvent {

    data class SmartStorageDurationUpdated(val selectedOption: SmartStorageDurationOption) : SmartStorageEvent
    data class SmartStorageToggled(val checked: Boolean) : SmartStorageEvent
    data object RemoveAllDownloads : SmartStorageEvent
    data object TrackScreenView : SmartStorageEvent
    data object ShowDeleteDownloadsDialog : SmartStorageEvent
    data object ShowSelectStorageLocationDialog : SmartStorageEvent
    /**
     * Each dialog with a Show case here also has a Dismiss case, but the missing-SD-card dialog
     * has only a Dismiss case.
     */
    data object DismissDeleteDownloadsDialog : SmartStorageEvent
    data object DismissSelectStorageLocationDialog : SmartStorageEvent
    data object DismissMissingSDCardDialog : SmartStorageEvent
    data class OnNewStorageLocationSelected(val selectedStorageLocation: StoragePreference) : SmartStorageEvent
    data object CancelDataTransfer : SmartStorageEvent
    data object RefreshStorageInfo : SmartStorageEvent
}
