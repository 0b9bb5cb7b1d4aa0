/*
 * Keeps the favorite publication ids in one state flow that every method reads or writes. The flow
 * is filled from the remote source's publications and patched locally after add and remove calls
 * succeed. fetch replaces the list on each emission. update calls the source, then edits the
 * current list. clear empties it, and isFavorite looks up an id in it.
 */
package co.belrovel.android.handlers

import co.belrovel.android.models.result.StatusResponseResult
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import logging.Logger
import data.remote.FavoritePublicationsSource

@Singleton
class FavoritesFeedPublicationsHandlerImpl @Inject constructor(
    private val favoritesFeedPublicationsRepository: FavoritePublicationsSource,
) : FavoritesFeedPublicationsHandler {
    /**
     * Backing list. favorites exposes this same instance.
     */
    private val _favoritesNewsFeedPublicationsIds = MutableStateFlow<List<Int>>(emptyList())
    override val favorites: MutableStateFlow<List<Int>> = _favoritesNewsFeedPublicationsIds

    override fun clearFavorites() {
        _favoritesNewsFeedPublicationsIds.value = emptyList()
    }

    override suspend fun fetchFavoritesNewsFeedPublications() {
        // A null payload becomes an empty list. An error is logged and ends collection, leaving
        // the last list in place.
        favoritesFeedPublicationsRepository.getPublications().map { favorites ->
            return@map favorites.orEmpty().map { it.id }
        }.catch { exception ->
            Logger.error(exception, "Error fetching Favorites News Feed Publications...")
        }.collectLatest {
            _favoritesNewsFeedPublicationsIds.value = it
        }
    }

    override suspend fun updateFavoritesPublications(
        addedFavPublications: List<Int>?,
        removedFavPublications: List<Int>?,
    ): UpdateResult {
        return try {
            // A null or empty list skips the source call and counts as Success, so passing two
            // nulls returns SuccessResult and changes nothing.
            val addedResult = if (!addedFavPublications.isNullOrEmpty()) {
                favoritesFeedPublicationsRepository.addFavoritePublications(addedFavPublications)
            } else StatusResponseResult.Success

            val removedResult = if (!removedFavPublications.isNullOrEmpty()) {
                favoritesFeedPublicationsRepository.removeFavoritePublications(removedFavPublications)
            } else StatusResponseResult.Success

            if (addedResult is StatusResponseResult.Success &&
                removedResult is StatusResponseResult.Success
            ) {
                // Removals run before additions, so an id in both lists ends up present. For
                // example, [1,2] with 2 removed and 2 and 3 added gives [1] and then [1,2,3].
                val updatedFavorites = favorites.value.toMutableList()
                if (!removedFavPublications.isNullOrEmpty()) {
                    updatedFavorites.removeAll(removedFavPublications)
                }
                if (!addedFavPublications.isNullOrEmpty()) {
                    updatedFavorites.addAll(addedFavPublications)
                }
                _favoritesNewsFeedPublicationsIds.value = updatedFavorites
                UpdateResult.SuccessResult
            } else {
                // The local list stays unchanged, and no exception is attached.
                UpdateResult.Error()
            }
        } catch (e: Exception) {
            UpdateResult.Error(e)
        }
    }

    /**
     * A null id is never in a list of Int, so it gives false.
     */
    override fun isFavorite(idPublication: Int?): Boolean = favorites.value.contains(idPublication)

    // Outcome of updating the favorite publications
    sealed class UpdateResult {
        // exception is set only when a source call threw.
        data class Error(val exception: Exception? = null) : UpdateResult()

        object SuccessResult : UpdateResult()
    }
}
