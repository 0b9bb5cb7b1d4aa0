/*
 * Serializable rugby standings tally used for a team's leaderboard points.
 */
package co.belrovel.android.networking.entity.exhibition

import kotlinx.serialization.Serializable

@Serializable
data class RugbyRankingPointsEntity(
    val points: Int = 0,
    val played: Int = 0,
    val win: Int = 0,
    val draw: Int = 0,
    val loss: Int = 0,
    val pointDiff: Int = 0,
    val bonus: Int = 0,
)
