/*
 * Contract for fetching a sport's game events as flows, each read under a cache strategy.
 */
package repository

import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.networking.entity.exhibition.TeamGameEventDetailEntity
import co.belrovel.android.networking.entity.exhibition.TeamGameEventEntity
import kotlinx.coroutines.flow.Flow

/**
 * What GameEventRepositoryImpl serves; written from that implementation.
 */
interface GameEventRepository {
    /**
     * The detail of one event, keyed by sport and event id.
     */
    fun getGameEventDetail(sportId: String, eventId: Int, cacheStrategy: CacheStrategy): Flow<TeamGameEventDetailEntity>
    /**
     * A competition's events; the interface lets roundIds and season be null.
     */
    fun getGameEvents(sportId: String, competitionId: Int, roundIds: List<Int>?, season: String?, cacheStrategy: CacheStrategy): Flow<List<TeamGameEventEntity>>
}
