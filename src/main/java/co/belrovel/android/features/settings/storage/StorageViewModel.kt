/*
 * Turns the transfer states from StoragePreferences into dialog and progress fields of a private
 * UI state. It also sends each screen event to handler calls, tracker calls or dialog flags, and
 * exposes uiState, which merges that private state with the handler's storage-state flow. The
 * collector started in init and the event helpers both write uiStateFlow, so every write goes
 * through update. Property initializers and the init block run in textual order, so uiStateFlow
 * exists before the collector starts, and uiState is built after it.
 */
package co.belrovel.android.features.settings.storage

import app.settings.analytics.StorageSettingsTracker
import androidx.lifecycle.viewModelScope
import co.belrovel.android.common.interfaces.FlowViewModel
import co.belrovel.android.domain.handlers.StoragePreferences
import co.belrovel.android.model.SmartStorageDurationOption
import co.belrovel.android.model.StoragePreference
import co.belrovel.android.model.TransferState
import dagger.hilt.android.lifecycle.HiltViewModel
import app.settings.events.SmartStorageEvent
import app.settings.events.StorageEffect
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger
import storage.StorageUIState

@HiltViewModel
class StorageViewModel @Inject constructor(
    private val manageStorageHandler: StoragePreferences,
    private val storageEventsTracker: StorageSettingsTracker,
) : FlowViewModel<StorageUIState, StorageEffect, SmartStorageEvent>() {
    /**
     * Holds only the fields this class sets itself: dialog flags and transfer progress. The
     * storage figures are overlaid later in uiState, so any values for them stored here are
     * replaced there.
     */
    private val uiStateFlow = MutableStateFlow(StorageUIState())

    /**
     * The collector lives as long as viewModelScope. Every state except InProgress and Pending
     * resets progress to 0. Success and both storage errors also close the transfer dialog.
     */
    init {
        viewModelScope.launch {
            manageStorageHandler.getStoragePreferenceFlow().collect {
                when (it) {
                    is TransferState.InProgress -> {
                        Logger.instance.log("Transfer progress update: ${it.progress}")
                        // Only the progress changes, and dialog visibility stays as Starting set
                        // it. For example, Starting followed by InProgress(40) leaves the dialog
                        // open at 40.
                        uiStateFlow.update { state ->
                            state.copy(dataTransferProgress = it.progress)
                        }
                    }
                    // Pending is only logged, so the UI state keeps whatever the previous state
                    // left.
                    TransferState.Pending -> {
                        Logger.instance.log("Transfer pending...")
                    }
                    TransferState.Starting -> {
                        Logger.instance.log("Transfer starting...")
                        // Resetting progress to 0 here means a new transfer never opens showing
                        // the last value of an earlier one.
                        uiStateFlow.update { state ->
                            state.copy(
                                showDataTransferDialog = true,
                                dataTransferProgress = 0,
                            )
                        }
                    }
                    TransferState.Success -> {
                        Logger.instance.log("Completed transfer!")
                        uiStateFlow.update { state ->
                            state.copy(
                                showDataTransferDialog = false,
                                dataTransferProgress = 0,
                            )
                        }
                    }
                    // Closes the dialog just as Success does, but also raises the error snackbar
                    // effect.
                    TransferState.TransferError -> {
                        Logger.instance.log("GeneralError occurred during file transfer")
                        uiStateFlow.update { state ->
                            state.copy(
                                showDataTransferDialog = false,
                                dataTransferProgress = 0,
                            )
                        }
                        // showErrorSnackBar launches its own coroutine, so the collector goes on
                        // to the next state without waiting for the effect to be sent.
                        showErrorSnackBar()
                    }
                    TransferState.NotEnoughStorageError -> {
                        Logger.instance.log("Not enough storage space in newly selected destination, failing transfer!")
                        uiStateFlow.update { state ->
                            state.copy(
                                showDataTransferDialog = false,
                                dataTransferProgress = 0,
                            )
                        }
                        showErrorSnackBar()
                    }
                    // Unlike the other errors, this one leaves uiStateFlow untouched, so the
                    // dialog flag and progress stay as they were. The case is handed to
                    // resetStorage instead.
                    TransferState.NoExternalStorageError -> {
                        Logger.instance.log(
                            "No external storage detected, failing transfer!"
                        )
                        manageStorageHandler.resetStorage()
                    }
                }
            }
        }
    }

    /**
     * The write and the tracking call run in order inside one launched coroutine, so onEvent
     * returns at once. Which tracker method runs depends on the new checked value.
     */
    private fun onSmartStorageChecked(checked: Boolean) {
        viewModelScope.launch {
            manageStorageHandler.setAutoDownload(checked)
            if (checked) {
                storageEventsTracker.trackDurationChanged(30)
            } else {
                storageEventsTracker.trackFilterReset()
            }
        }
    }

    /**
     * The same numberOfDays value is both stored as the retention period and sent to the tracker.
     */
    private fun onSmartStorageDurationUpdated(selectedOption: SmartStorageDurationOption) {
        viewModelScope.launch {
            manageStorageHandler.setRetentionDays(selectedOption.numberOfDays)
            storageEventsTracker.trackDurationChanged(selectedOption.numberOfDays)
        }
    }

    private fun refreshStorageInfo() {
        viewModelScope.launch {
            manageStorageHandler.clearStorage()
        }
    }

    /**
     * Launching keeps this callable from non-suspending code such as the transfer collector.
     */
    private fun showErrorSnackBar() {
        viewModelScope.launch {
            emitOneTime(StorageEffect.ShowErrorSnackBar)
        }
    }

    /**
     * update applies the copy atomically, so a write racing with the transfer collector does not
     * drop the other's fields.
     */
    private fun setDialogVisible(visible: Boolean) {
        uiStateFlow.update { it.copy(showDeleteDownloadsDialog = visible) }
    }

    private fun setConfirmDialogVisible(visible: Boolean) {
        uiStateFlow.update { it.copy(showDownloadLocationDialog = visible) }
    }

    private fun updateSelectedStorageLocation(selectedStorageLocation: StoragePreference) {
        viewModelScope.launch {
            manageStorageHandler.setStoragePreference(selectedStorageLocation)
        }
    }

    /**
     * The dialog flag is cleared right after the launch, without waiting for moveStorage, so the
     * dialog closes at once. Later transfer states from the collector can still change it.
     */
    private fun cancelDataTransfer() {
        viewModelScope.launch {
            manageStorageHandler.moveStorage(true)
        }
        uiStateFlow.update { it.copy(showDataTransferDialog = false) }
    }

    private fun onRemoveAllDownloads() {
        viewModelScope.launch {
            storageEventsTracker.trackSettingsViewed()
            manageStorageHandler.refreshStorage()
        }
    }


    /**
     * This is the single entry point for screen events. Helpers that call the handler from a
     * coroutine launch it themselves. The direct calls in DismissMissingSDCardDialog and
     * TrackScreenView run on the caller's thread.
     */
    override fun onEvent(event: SmartStorageEvent) {
        when (event) {
            is SmartStorageEvent.SmartStorageToggled -> onSmartStorageChecked(event.checked)
            is SmartStorageEvent.SmartStorageDurationUpdated -> onSmartStorageDurationUpdated(event.selectedOption)
            SmartStorageEvent.ShowDeleteDownloadsDialog -> setDialogVisible(true)
            SmartStorageEvent.DismissDeleteDownloadsDialog -> setDialogVisible(false)
            SmartStorageEvent.RemoveAllDownloads -> onRemoveAllDownloads()
            SmartStorageEvent.RefreshStorageInfo -> refreshStorageInfo()
            SmartStorageEvent.ShowSelectStorageLocationDialog -> setConfirmDialogVisible(true)
            SmartStorageEvent.DismissSelectStorageLocationDialog -> setConfirmDialogVisible(false)
            is SmartStorageEvent.OnNewStorageLocationSelected -> {
                // The order is fixed: track the choice, close the location dialog, then store the
                // new location in a coroutine. The dialog therefore closes before the preference
                // write finishes.
                storageEventsTracker.trackStorageLocationChanged(event.selectedStorageLocation)
                setConfirmDialogVisible(false)
                updateSelectedStorageLocation(event.selectedStorageLocation)
            }
            // It is called here outside any coroutine, so resetStorage must be a non-suspending
            // function.
            SmartStorageEvent.DismissMissingSDCardDialog -> manageStorageHandler.resetStorage()
            SmartStorageEvent.CancelDataTransfer -> cancelDataTransfer()
            SmartStorageEvent.TrackScreenView -> storageEventsTracker.trackStorageViewed()
        }
    }

    /**
     * combine waits until both flows have emitted once, so StorageUIState() is shown until then.
     * The delete button is enabled only when used space is above 0f, so 0f keeps it disabled.
     * One flow for the view model's life: the screen reads it at every recomposition.
     */
    override val uiState: StateFlow<StorageUIState> =
        combine(
            uiStateFlow,
            manageStorageHandler.getStorageStateFlow()
        ) { state, storagePreferences ->
            state.copy(
                usedSpace = storagePreferences.selectedStorageLocationUsedSpace,
                freeSpace = storagePreferences.selectedStorageLocation.freeSpace,
                usedSpacePercentage = storagePreferences.selectedStorageLocationUsedSpacePercentage,
                smartStorageEnabled = storagePreferences.smartStorageEnabled,
                selectedStorageDuration = storagePreferences.selectedStorageDuration,
                enableDeleteDownloadsButton = storagePreferences.selectedStorageLocationUsedSpace.size > 0f,
                currentStorageLocation = storagePreferences.selectedStorageLocation,
                availableStorageLocations = storagePreferences.availableStorageLocations
            )
        }.stateIn(viewModelScope, SharingStarted.Eagerly, StorageUIState())


    /**
     * This companion object declares no members.
     */
    companion object
}
