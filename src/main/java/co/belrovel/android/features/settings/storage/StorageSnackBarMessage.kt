/*
 * Loads the storage snackbar text from resources and shows it, suspending until SnackbarHostState
 * is done with that snackbar.
 */
package co.belrovel.android.features.settings.storage

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import fr.dratetro.R

internal suspend fun showStorageSnackBarMessage(
    snackBarHostState: SnackbarHostState,
    context: Context,
) {
    val message = context.getString(R.string.storage_snack_bar_message)
    snackBarHostState.showSnackbar(message)
}
