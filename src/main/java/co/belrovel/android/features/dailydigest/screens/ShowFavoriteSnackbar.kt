package co.belrovel.android.features.dailydigest.screens

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import fr.dratetro.R
import review.actions.ArticleAction

/**
 * Shows a snackbar only when isFavoriteArticle is true. showSnackbar suspends until it is
 * dismissed, so the caller waits.
 */
internal suspend fun showFavoriteSnackbar(
    event: ArticleAction.ConfirmArticleFavoriteAction,
    snackBarHostState: SnackbarHostState,
    context: Context
) {
    event.run {
        takeIf { isFavoriteArticle }?.run {
            snackBarHostState.showSnackbar(context.getString(R.string.favorite_confirmation_message))
        }
    }
}
