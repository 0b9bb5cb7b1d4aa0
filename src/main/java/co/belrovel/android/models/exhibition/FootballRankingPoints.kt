/*
 * A data class of six Int counters that all default to zero, so FootballRankingPoints() gives an
 * all-zero record.
 */
package co.belrovel.android.models.exhibition

data class FootballRankingPoints(
    val points: Int = 0,
    val played: Int = 0,
    val win: Int = 0,
    val draw: Int = 0,
    val loss: Int = 0,
    val goalDiff: Int = 0
)
