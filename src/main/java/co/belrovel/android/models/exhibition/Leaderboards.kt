/*
 * Bundles several leaderboards with the single competition they belong to, adding no behavior.
 */
package co.belrovel.android.models.exhibition

data class Leaderboards(val items: List<Leaderboard>, val event: Competition) {
}
