package co.belrovel.android.networking.repository

import co.belrovel.android.models.result.StatusResponseResult
import co.belrovel.android.networking.entity.IssueReadingEntity
import co.belrovel.android.networking.entity.PublicationEntity
import kotlinx.coroutines.flow.Flow

/**
 * What FavoritesPublicationsRepositoryImpl serves; written from that implementation.
 */
interface FavoritesPublicationsRepository {
    suspend fun removeFavoritesPublications(favoritesPublications: List<Int>): StatusResponseResult
    fun getLatestFavoritesIssueReading(): Flow<List<IssueReadingEntity>>
    suspend fun addFavoritesPublications(favoritesPublications: List<Int>): StatusResponseResult
    fun getFavoritesPublications(): Flow<List<PublicationEntity>>
}
