/*
 * Pairs a team and its rank with football or rugby points, either of which may be null.
 */
package co.belrovel.android.models.exhibition

data class LeaderboardTeam(
    val team: Team,
    val footballPoints: FootballRankingPoints?,
    val rugbyPoints: RugbyRankingPoints?,
    val rank: Int
)
