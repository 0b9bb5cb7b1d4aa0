/*
 * Fetches a competition's leaderboards through NetworkFileCache under the UserGroup dependence,
 * letting the caller pick the cache strategy. The entry is keyed by path, competition and season,
 * so each combination is cached separately.
 */
package co.belrovel.android.networking.repository

import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.networking.ServiceDependence
import co.belrovel.android.networking.cache.NetworkFileCache
import co.belrovel.android.networking.entity.exhibition.LeaderboardsEntity
import repository.LeaderboardRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import network.ApiService

class LeaderboardRepositoryImpl @Inject constructor(
    private val api: ApiService,
    private val networkFileCache: NetworkFileCache,
) : LeaderboardRepository {
    override fun getLeaderboards(
        sportId: String,
        competitionId: Int,
        season: String?,
        cacheStrategy: CacheStrategy,
    ): Flow<LeaderboardsEntity> {
        val endpoint = "sports/$sportId/ranking"
        // A null season becomes the literal "null", so competition 3 with no season is keyed as
        // "sports/{sportId}/ranking/3/null", while the API call still gets only the bare ranking
        // path.
        val cacheKey = "$endpoint/$competitionId/$season"
        return networkFileCache.cacheAndRetrieve(
            cacheKey,
            ServiceDependence.UserGroup,
            LeaderboardsEntity.serializer(),
            cacheStrategy,
        ) { api.getLeaderboards(endpoint, competitionId, season) }
    }
}
