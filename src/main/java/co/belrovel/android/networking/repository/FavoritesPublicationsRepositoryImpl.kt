/*
 * Reads and changes favorites through two fixed API paths. The two getters hand a path, a list
 * serializer and an API-calling lambda to NetworkFileCache and return its flow. The add and remove
 * calls send publication ids to the publications path and reduce the response to a
 * StatusResponseResult using only its HTTP status code.
 */
package co.belrovel.android.networking.repository

import network.ApiService
import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.models.result.StatusResponseResult
import co.belrovel.android.networking.ServiceDependence
import co.belrovel.android.networking.cache.NetworkFileCache
import co.belrovel.android.networking.entity.IssueReadingEntity
import co.belrovel.android.networking.entity.PublicationEntity
import data.remote.FavoritePublicationsSource
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.builtins.ListSerializer

class FavoritesPublicationsRepositoryImpl @Inject constructor(
    internal val api: ApiService,
    private val networkFileCache: NetworkFileCache
) : FavoritePublicationsSource {
    /**
     * One path serves all three publication calls: the cached read, the add and the remove.
     */
    private val favoritesPublicationsPath = "me/favorites/publications"
    private val favoritesIssueReadingsPath = "me/favorites/issueReadings"

    /**
     * Only exactly 200 counts as success, so a 201 or 204 becomes Error(statusCode = 201) or
     * Error(statusCode = 204).
     */
    private fun Int.toStatusResponseResult(): StatusResponseResult =
        if (this == 200) {
            StatusResponseResult.Success
        } else {
            StatusResponseResult.Error(statusCode = this)
        }

    /**
     * The response body is ignored; the outcome rests only on the status code.
     */
    override suspend fun removeFavoritePublications(favoritesPublications: List<Int>): StatusResponseResult =
        api.deleteIssues(
            favoritesPublicationsPath,
            favoritesPublications
        ).code().toStatusResponseResult()

    override fun getIssueReadings(): Flow<List<IssueReadingEntity>> = networkFileCache.cacheAndRetrieve(
        path = favoritesIssueReadingsPath,
        serviceDependence = ServiceDependence.Profile,
        serializer = ListSerializer(IssueReadingEntity.serializer()),
        cacheStrategy = CacheStrategy.CACHE_AND_NETWORK,
    ) {
        // A null body turns into an empty list, so the lambda hands back an empty list rather than
        // null.
        api.getIssueReadingsResult(url = favoritesIssueReadingsPath).body().orEmpty()
    }

    override suspend fun addFavoritePublications(favoritesPublications: List<Int>): StatusResponseResult =
        api.putIssueIds(
            favoritesPublicationsPath,
            favoritesPublications
        ).code().toStatusResponseResult()

    override fun getPublications(): Flow<List<PublicationEntity>> = networkFileCache.cacheAndRetrieve(
        path = favoritesPublicationsPath,
        serviceDependence = ServiceDependence.Profile,
        serializer = ListSerializer(PublicationEntity.serializer()),
        cacheStrategy = CacheStrategy.CACHE_AND_NETWORK,
    ) {
        // As with issue readings, a missing body gives an empty list.
        api.getPublications(url = favoritesPublicationsPath).body().orEmpty()
    }
}
