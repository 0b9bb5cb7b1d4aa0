/*
 * Immutable snapshot of the storage screen's space figures, smart-storage choice, download
 * locations and dialog flags, replaced by copying.
 */
package storage

import co.belrovel.android.model.LKSizeUnitByte
import co.belrovel.android.model.SmartStorageDurationOption
import co.belrovel.android.model.StoragePreference

/**
 * Defaults describe a blank screen: zero-sized space values, a -1 percentage that no real share
 * can take, thirty days picked from two, seven and thirty, internal storage as the location, no
 * other locations, zero transfer progress, and every dialog and the delete button off.
 */
data class StorageUIState(
    val usedSpace: LKSizeUnitByte = LKSizeUnitByte(),
    val freeSpace: LKSizeUnitByte = LKSizeUnitByte(),
    val usedSpacePercentage: Float = -1F,
    val smartStorageEnabled: Boolean = false,
    val selectedStorageDuration: SmartStorageDurationOption = SmartStorageDurationOption.THIRTY_DAYS,
    val smartStorageDurationOptions: List<SmartStorageDurationOption> = listOf(
        SmartStorageDurationOption.TWO_DAYS,
        SmartStorageDurationOption.SEVEN_DAYS,
        SmartStorageDurationOption.THIRTY_DAYS,
    ),
    val enableDeleteDownloadsButton: Boolean = false,
    val showDeleteDownloadsDialog: Boolean = false,
    val showDownloadLocationDialog: Boolean = false,
    val currentStorageLocation: StoragePreference = StoragePreference.InternalStorage(
        LKSizeUnitByte(),
    ),
    val availableStorageLocations: List<StoragePreference> = emptyList(),
    val showMissingSDCardDialog: Boolean = false,
    val showDataTransferDialog: Boolean = false,
    val dataTransferProgress: Int = 0,
)
