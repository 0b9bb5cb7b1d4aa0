package co.belrovel.android.features.settings.storage

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import resources.AppStrings

/**
 * showSnackbar suspends until the snackbar is dismissed, so the caller waits here.
 */
private suspend fun showStorageSnackBarMessage(
    snackBarHostState: SnackbarHostState,
    context: Context,
) {
    val message = context.getString(AppStrings.storageSnackBarMessage)
    snackBarHostState.showSnackbar(message)
}
