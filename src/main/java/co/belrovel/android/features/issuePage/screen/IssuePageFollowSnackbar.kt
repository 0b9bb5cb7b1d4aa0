/*
 * Confirms a follow or unfollow of a publication with a snackbar. A follow shows a plain message.
 * An unfollow shows a short snackbar with a cancel action; if the user taps it, the view model
 * receives OnCancelUnFollowClicked with the same publication id.
 */
package co.belrovel.android.features.issuePage.screen

import app.actions.ArticleAction
import app.actions.ViewAction
import android.content.Context
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import co.belrovel.android.features.issuePage.IssuePageViewModel
import fr.dratetro.R

internal class IssuePageFollowSnackbar(
    private val event: ViewAction,
    private val snackbarHostState: SnackbarHostState,
    private val context: Context,
    private val viewModel: IssuePageViewModel,
) {

    suspend fun run() {
        event as ViewAction.ConfirmFollowAction

        if(event.isFavoritePublication) {
            snackbarHostState.showSnackbar(context.getString(R.string.publication_followed))
        } else {
            // showSnackbar suspends until the snackbar is dismissed or its action is tapped, so
            // result is read only after that.
            val result = snackbarHostState.showSnackbar(
                message = context.getString(R.string.publication_unfollowed),
                actionLabel = context.getString(R.string.cancel_action),
                duration = SnackbarDuration.Short
            )

            if (result == SnackbarResult.ActionPerformed) {
                viewModel.onEvent(ArticleAction.OnCancelUnFollowClicked(event.publicationId))
            }
        }
    }
}
