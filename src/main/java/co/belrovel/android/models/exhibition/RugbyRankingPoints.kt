/*
 * Rugby standings record in which every counter defaults to zero when omitted at construction.
 */
package co.belrovel.android.models.exhibition

data class RugbyRankingPoints(
    val points: Int = 0,
    val played: Int = 0,
    val win: Int = 0,
    val draw: Int = 0,
    val loss: Int = 0,
    val pointDiff: Int = 0,
    val bonus: Int = 0
)
