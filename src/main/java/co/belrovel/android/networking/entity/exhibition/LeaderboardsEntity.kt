/*
 * Serializable payload holding leaderboard entries together with one competition event.
 */
package co.belrovel.android.networking.entity.exhibition

import kotlinx.serialization.Serializable

@Serializable
data class LeaderboardsEntity(
    val items: List<LeaderboardEntity>,
    val event: CompetitionEntity,
)
