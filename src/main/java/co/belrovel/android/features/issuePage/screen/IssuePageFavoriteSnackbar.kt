/*
 * Shows a snackbar only when an article has just been added to favorites. When isFavoriteArticle
 * is false, nothing is shown.
 */
package co.belrovel.android.features.issuePage.screen

import app.actions.ViewAction
import android.content.Context
import androidx.compose.material3.SnackbarHostState
import fr.dratetro.R

internal class IssuePageFavoriteSnackbar(
    private val event: ViewAction,
    private val snackbarHostState: SnackbarHostState,
    private val context: Context
) {

    suspend fun run() {
        // Requires a ConfirmArticleFavoriteAction, because any other ViewAction makes this cast
        // throw.
        event as ViewAction.ConfirmArticleFavoriteAction
        if (event.isFavoriteArticle) {
            snackbarHostState.showSnackbar(
                context.getString(R.string.article_added_to_favorites)
            )
        }
    }
}
