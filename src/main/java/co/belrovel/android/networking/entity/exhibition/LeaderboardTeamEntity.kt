/*
 * Serializable leaderboard row: a team, its rank, and nullable football or rugby points.
 */
package co.belrovel.android.networking.entity.exhibition

import kotlinx.serialization.Serializable

@Serializable
data class LeaderboardTeamEntity(
    val team: TeamEntity,
    val footballPoints: FootballRankingPointsEntity?,
    val rugbyPoints: RugbyRankingPointsEntity?,
    val rank: Int,
)
