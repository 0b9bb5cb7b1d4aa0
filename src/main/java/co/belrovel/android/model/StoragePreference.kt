/*
 * Models the storage choice as internal or external, where each carries its free space and takes
 * its preferenceId from LocationStorage.
 */
package co.belrovel.android.model

sealed class StoragePreference(
    val preferenceId: Int,
    open val freeSpace: LKSizeUnitByte,
) {
    /**
     * The subclass fixes preferenceId, so data-class equality and copy involve only freeSpace.
     */
    data class InternalStorage(override val freeSpace: LKSizeUnitByte) : StoragePreference(
        freeSpace = freeSpace,
        preferenceId = LocationStorage.INTERNAL.locationId,
    )

    data class ExternalStorage(override val freeSpace: LKSizeUnitByte) : StoragePreference(
        freeSpace = freeSpace,
        preferenceId = LocationStorage.EXTERNAL.locationId,
    )

    companion object {
    }
}
