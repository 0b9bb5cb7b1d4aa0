/*
 * Holds storage preferences; every field has a default, so an empty constructor gives smart
 * storage off, thirty days, internal storage, no listed locations and zero usage.
 */
package co.belrovel.android.model

data class StoragePreferencesState(
    val smartStorageEnabled: Boolean = false,
    val selectedStorageDuration: SmartStorageDurationOption = SmartStorageDurationOption.THIRTY_DAYS,
    val selectedStorageLocation: StoragePreference =
        StoragePreference.InternalStorage(LKSizeUnitByte()),
    val availableStorageLocations: List<StoragePreference> = emptyList(),
    val selectedStorageLocationUsedSpacePercentage: Float = 0f,
    val selectedStorageLocationUsedSpace: LKSizeUnitByte = LKSizeUnitByte(),
)
