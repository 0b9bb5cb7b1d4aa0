/*
 * One side's team, score and winner flag, each nullable.
 */
package co.belrovel.android.models.exhibition

data class TeamScore(
    val team: Team?, 
    val score: Int?, 
    val winner: Boolean?
)
