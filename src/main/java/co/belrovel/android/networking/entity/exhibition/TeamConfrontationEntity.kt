/*
 * Describes one match between a home and an away team, with its status; group, round and referee
 * default to null when absent from input.
 */
package co.belrovel.android.networking.entity.exhibition

import co.belrovel.android.networking.entity.I18nStringEntity
import kotlinx.serialization.Serializable

@Serializable
data class TeamConfrontationEntity(
    val home: TeamScoreEntity?,
    val away: TeamScoreEntity?,
    val group: I18nStringEntity? = null,
    val round: I18nStringEntity? = null,
    val status: GameStatusEntity?,
    val referee: String? = null,
)
