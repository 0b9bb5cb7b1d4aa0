/*
 * Serializable leaderboard of team entries; decoding requires entries, while a missing tag stays
 * null.
 */
package co.belrovel.android.networking.entity.exhibition

import co.belrovel.android.networking.entity.I18nStringEntity
import kotlinx.serialization.Serializable

@Serializable
data class LeaderboardEntity(
    val entries: List<LeaderboardTeamEntity>,
    val tag: I18nStringEntity? = null
)
