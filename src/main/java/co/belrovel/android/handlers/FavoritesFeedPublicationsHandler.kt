package co.belrovel.android.handlers

import kotlinx.coroutines.flow.StateFlow

/**
 * The publications a reader picked for the news feed, as FavoritesFeedPublicationsHandlerImpl serves them; written
 * from its calls.
 */
interface FavoritesFeedPublicationsHandler {
    val favorites: StateFlow<List<Int>>

    fun clearFavorites()

    suspend fun fetchFavoritesNewsFeedPublications()

    suspend fun updateFavoritesPublications(
        addedFavPublications: List<Int>?,
        removedFavPublications: List<Int>?,
    ): FavoritesFeedPublicationsHandlerImpl.UpdateResult

    fun isFavorite(idPublication: Int?): Boolean
}
