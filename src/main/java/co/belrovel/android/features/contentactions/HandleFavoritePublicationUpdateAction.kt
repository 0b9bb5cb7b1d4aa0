/*
 * Toggles a publication's favorite status from the content actions view model, then tracks the
 * change and shows a message. The use case result picks the path: on success the kind of change
 * picks the message and the follow flag, and on failure a generic error message is shown. The
 * state is reset after either path.
 */
package co.belrovel.android.features.contentactions

import fr.dratetro.R
import co.belrovel.android.analytics.AnalyticScreen
import co.belrovel.android.domain.usecase.UpdateFavoritePublicationParams
import co.belrovel.android.handlers.FavoritesHandler
import actionsheet.ContentActionEffect

internal suspend fun ContentActionsViewModel.handleFavoritePublicationUpdateAction(
    publicationId: Int,
    mediaPageId: Int?,
    screen: AnalyticScreen?,
    extraProperties: Map<String,Any>
) {
    val favoriteUpdateResult =
        updateFavoritePublicationUseCase(
            UpdateFavoritePublicationParams(
                publicationId = publicationId
            )
        )

    if(favoriteUpdateResult.isSuccess) {
        // Added means follow and the added message; any other success value, including null, is
        // treated as a removal.
        val messageId = if (favoriteUpdateResult.getOrNull() is FavoritesHandler.FavoriteChange.Added) R.string.favorite_added_message else R.string.favorite_removed_message
        trackingHandler.trackPublicationFollow(
            publicationIds = listOf(publicationId),
            isFollow = favoriteUpdateResult.getOrNull() is FavoritesHandler.FavoriteChange.Added,
            mediaPageId,
            screen,
            extraProperties = extraProperties
        )
        emitEffectOf(ContentActionEffect.ShowMessage(messageId))
    }

    if(favoriteUpdateResult.isFailure){
        emitEffectOf(ContentActionEffect.ShowMessage(R.string.error_message))
    }
    resetState()
}
