/*
 * Contract for a competition's leaderboards, served as a flow.
 */
package repository

import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.networking.entity.exhibition.LeaderboardsEntity
import kotlinx.coroutines.flow.Flow

/**
 * What LeaderboardRepositoryImpl serves; written from that implementation.
 */
interface LeaderboardRepository {
    /**
     * Keyed by sport, competition and a season that may be null, read under a cache strategy.
     */
    fun getLeaderboards(sportId: String, competitionId: Int, season: String?, cacheStrategy: CacheStrategy): Flow<LeaderboardsEntity>
}
