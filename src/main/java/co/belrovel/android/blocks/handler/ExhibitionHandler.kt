/*
 * Turns repository flows of game events, event details and leaderboards into model flows by
 * mapping each emission through ArticleEntityMapper. Each method calls one repository and falls
 * back to an empty flow if building the flow throws. The caller picks the cache strategy, which
 * defaults to CACHE_AND_NETWORK and is passed straight through.
 */
package co.belrovel.android.blocks.handler

import mapper.ArticleEntityMapper
import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.models.exhibition.Leaderboards
import co.belrovel.android.models.exhibition.TeamGameEvent
import co.belrovel.android.models.exhibition.TeamGameEventDetail
import repository.GameEventRepository
import repository.LeaderboardRepository
import util.DateUtils
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map

class ExhibitionHandler @Inject constructor(
    private val leaderboardRepository: LeaderboardRepository,
    private val gameEventRepository: GameEventRepository
) {
    fun fetchGameEventDetail(sportId: String, eventId: Int, cacheStrategy: CacheStrategy = CacheStrategy.CACHE_AND_NETWORK): Flow<TeamGameEventDetail> = try {
        // The catch sees only exceptions thrown while the repository call and map build the flow;
        // errors emitted later reach the collector.
        gameEventRepository
            .getGameEventDetail(sportId, eventId, cacheStrategy)
            .map(ArticleEntityMapper::toTeamGameEventDetail)
    } catch (_: Exception) {
        emptyFlow()
    }

    fun fetchGameEvents(
        sportId: String,
        competitionId: Int,
        roundIds: List<Int>?,
        season: String?,
        offset: Int?,
        cacheStrategy: CacheStrategy = CacheStrategy.CACHE_AND_NETWORK
    ): Flow<List<TeamGameEvent>> = try {
        // The repository never receives offset; it only filters each emitted mapped list, so an
        // emission can become an empty list.
        gameEventRepository
            .getGameEvents(sportId, competitionId, roundIds, season, cacheStrategy)
            .map { list ->
                // Keep only the events whose date falls within the requested offset
                list.map(ArticleEntityMapper::toTeamGameEvent).filter { DateUtils.isWithinOffset(it.date, offset) }
            }
    } catch (_: Exception) {
        emptyFlow()
    }

    fun fetchLeaderboards(sportId: String, competitionId: Int, season: String?, cacheStrategy: CacheStrategy = CacheStrategy.CACHE_AND_NETWORK): Flow<Leaderboards> = try {
        leaderboardRepository
            .getLeaderboards(sportId, competitionId, season, cacheStrategy)
            .map(ArticleEntityMapper::toLeaderboards)
    } catch (_: Exception) {
        emptyFlow()
    }
}
