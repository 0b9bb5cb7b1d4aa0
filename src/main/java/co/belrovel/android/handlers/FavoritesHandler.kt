/*
 * Contract for managing favourite publications by ID: add and remove calls report a nullable
 * FavoriteChange, isFavorite answers membership, and the latest issues are offered both as a list
 * snapshot and as a shared stream of Empty or Loaded states.
 */
package co.belrovel.android.handlers

import co.belrovel.android.models.IssueReading
import kotlinx.coroutines.flow.SharedFlow

interface FavoritesHandler {

    val state: SharedFlow<LatestIssuesState>
    val latestIssues: List<IssueReading>

    sealed class LatestIssuesState {
        object Empty : LatestIssuesState()
        class Loaded(val latestIssues: List<IssueReading>) : LatestIssuesState()
    }

    /**
     * publicationId is nullable so that Error can be built without a known ID.
     */
    sealed class FavoriteChange(open val publicationId: Int?) {
        data class Added(val id: Int) : FavoriteChange(id)
        data class Removed(val id: Int) : FavoriteChange(id)
        data class Error(val id: Int?, val exception: Exception? = null) :
            FavoriteChange(id)
    }

    suspend fun addFavorite(publicationId: Int): FavoriteChange?

    suspend fun addFavoritePublications(favoritesPublications: List<Int?>): FavoriteChange?

    suspend fun removeFavoritePublications(favoritesPublications: List<Int>): FavoriteChange?

    fun isFavorite(publicationId: Int?): Boolean

    suspend fun refresh()

    suspend fun fetchFavoritesIssueAndDigitalPublications()

    fun clear()
}
