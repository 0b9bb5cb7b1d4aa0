/*
 * Holds two composable lambdas that draw StorageLocationDialog with constant storage options built
 * from fresh LKSizeUnitByte values, one with a single option and one with two.
 */
package co.belrovel.android.features.settings.components

import androidx.compose.runtime.Composable
import co.belrovel.android.model.LKSizeUnitByte
import co.belrovel.android.model.StoragePreference

internal object StorageLocationDialogSingletons {
    /**
     * One option that is also the selected one; selecting and the trailing lambda do nothing.
     */
    val `storageDialogSingleUnitContent`: @Composable () -> Unit = {
        val storageOptions = listOf(StoragePreference.InternalStorage(LKSizeUnitByte()))
        StorageLocationDialog(selectedStorageLocation = StoragePreference.InternalStorage(LKSizeUnitByte()), availableStorageLocations = storageOptions, onSelectNewStorageLocation = {
                _ ->
            Unit
        }) {
        }
    }

    /**
     * Options list internal storage, then external storage; the selection is a separately built
     * ExternalStorage, and the selection callback and trailing lambda both do nothing.
     */
    val `storageDialogMixedUnitsContent`: @Composable () -> Unit = {
        val options = listOf(StoragePreference.InternalStorage(LKSizeUnitByte()), StoragePreference.ExternalStorage(LKSizeUnitByte()))
        StorageLocationDialog(selectedStorageLocation = StoragePreference.ExternalStorage(LKSizeUnitByte()), availableStorageLocations = options, onSelectNewStorageLocation = {
                _ ->
            Unit
        }) {
        }
    }
}
