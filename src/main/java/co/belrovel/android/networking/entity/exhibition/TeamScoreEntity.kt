/*
 * Serializable team score, where winner defaults to false when absent.
 */
package co.belrovel.android.networking.entity.exhibition

import kotlinx.serialization.Serializable

@Serializable
data class TeamScoreEntity(
    val team: TeamEntity,
    val score: Int,
    val winner: Boolean = false
)
