/*
 * Confirms a download change with a snackbar. One message is shown when the issue is now
 * downloaded, and another when its download was removed.
 */
package co.belrovel.android.features.issuePage.screen

import app.actions.ViewAction
import android.content.Context
import androidx.compose.material3.SnackbarHostState
import fr.dratetro.R

internal class IssuePageDownloadSnackbar(
    private val event: ViewAction,
    private val snackbarHostState: SnackbarHostState,
    private val context: Context
) {

    suspend fun run() {
        // The cast throws a ClassCastException unless the event is a ConfirmDownloadAction; after
        // it, smart casting gives access to isDownloaded.
        event as ViewAction.ConfirmDownloadAction
        if (event.isDownloaded) {
            snackbarHostState.showSnackbar(
                context.getString(R.string.issue_downloaded)
            )
        } else {
            snackbarHostState.showSnackbar(
                context.getString(R.string.issue_download_removed)
            )
        }
    }
}
