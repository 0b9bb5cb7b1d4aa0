/*
 * Holds nullable home and away scores plus status; group, round and referee default to null.
 */
package co.belrovel.android.models.exhibition

import co.belrovel.android.models.I18nString

data class TeamConfrontation(
    val home: TeamScore?,
    val away: TeamScore?,
    val group: I18nString? = null,
    val round: I18nString? = null,
    val status: GameStatus?,
    val referee: String? = null
)
