/*
 * Keeps two ready-made composable lambdas that each show a DataTransferDialog with fixed
 * arguments: an external-storage preference built from a fresh LKSizeUnitByte and a do-nothing
 * transfer handler. composableLambdaInstance takes a fixed numeric key and false for its tracked
 * flag, and each result is cast to a Composer-and-Int function for callers that invoke it
 * directly.
 */
package co.belrovel.android.features.settings.storage.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import co.belrovel.android.model.LKSizeUnitByte
import co.belrovel.android.model.StoragePreference

/**
 * Shared composable lambdas showing a [DataTransferDialog].
 */
@Suppress("UNCHECKED_CAST")
object ComposableSingletonsDataTransferDialog {

    /**
     * Data transfer dialog with mode 0.
     */
    @JvmField
    val dataTransferDialogLambda1: Function2<Composer, Int, Unit> = composableLambdaInstance(
        775623362,
        false,
        @Composable {
            // The empty onTransferClick means pressing transfer changes no state.
            DataTransferDialog(
                0,
                StoragePreference.ExternalStorage(LKSizeUnitByte()),
                onTransferClick = {},
            )
        },
    ) as Function2<Composer, Int, Unit>

    /**
     * Data transfer dialog with mode 1.
     */
    @JvmField
    val dataTransferDialogLambda2: Function2<Composer, Int, Unit> = composableLambdaInstance(
        145528656,
        false,
        @Composable {
            // This matches the first lambda except for the leading argument, 1 instead of 0.
            DataTransferDialog(
                1,
                StoragePreference.ExternalStorage(LKSizeUnitByte()),
                onTransferClick = {},
            )
        },
    ) as Function2<Composer, Int, Unit>
}
