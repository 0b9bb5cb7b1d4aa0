/*
 * Serializable football ranking tally; each count missing from the decoded input defaults to zero.
 */
package co.belrovel.android.networking.entity.exhibition

import kotlinx.serialization.Serializable

@Serializable
data class FootballRankingPointsEntity(
    val points: Int = 0,
    val played: Int = 0,
    val win: Int = 0,
    val draw: Int = 0,
    val loss: Int = 0,
    val goalDiff: Int = 0
)
