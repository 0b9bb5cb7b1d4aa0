/*
 * States of a transfer: pending, starting, in progress with a number, success, or one of three
 * errors.
 */
package co.belrovel.android.model

sealed interface TransferState {
    data object Pending : TransferState

    data object Starting : TransferState

    data object TransferError : TransferState

    data object NotEnoughStorageError : TransferState

    data object NoExternalStorageError : TransferState

    data object Success : TransferState

    data class InProgress(val progress: Int) : TransferState
}
