/*
 * Serves sport event data through NetworkFileCache under the UserGroup dependence, with the cache
 * strategy chosen by the caller. Here the cache key is longer than the request path. The extra
 * arguments are appended so that different events or filters are stored apart, while the API call
 * still receives them as separate parameters.
 */
package co.belrovel.android.networking.repository

import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.networking.ServiceDependence
import co.belrovel.android.networking.cache.NetworkFileCache
import co.belrovel.android.networking.entity.exhibition.TeamGameEventDetailEntity
import co.belrovel.android.networking.entity.exhibition.TeamGameEventEntity
import repository.GameEventRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.builtins.ListSerializer
import network.ApiService

class GameEventRepositoryImpl @Inject constructor(
    private val api: ApiService,
    private val networkFileCache: NetworkFileCache,
) : GameEventRepository {
    override fun getGameEventDetail(
        sportId: String,
        eventId: Int,
        cacheStrategy: CacheStrategy,
    ): Flow<TeamGameEventDetailEntity> {
        val endpoint = "sports/$sportId/eventDetail"

        return networkFileCache.cacheAndRetrieve(
            "$endpoint/$eventId",
            ServiceDependence.UserGroup,
            TeamGameEventDetailEntity.serializer(),
            cacheStrategy,
        ) {
            api.getEventDetail(
                endpoint,
                eventId,
            )
        }
    }

    override fun getGameEvents(
        sportId: String,
        competitionId: Int,
        roundIds: List<Int>?,
        season: String?,
        cacheStrategy: CacheStrategy,
    ): Flow<List<TeamGameEventEntity>> {
        val endpoint = "sports/$sportId/calendar"
        return networkFileCache.cacheAndRetrieve(
            "$endpoint/$competitionId/${roundIds?.joinToString(",")}/$season",
            ServiceDependence.UserGroup,
            ListSerializer(TeamGameEventEntity.serializer()),
            cacheStrategy,
        ) { api.getGameEvents(endpoint, competitionId, roundIds, season) }
    }
}
