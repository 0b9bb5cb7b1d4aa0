package models

import co.belrovel.android.common.RawStringOrStringRes
import java.util.Date

/**
 * One game between two teams as the full confrontation cards show it (live, over, upcoming): the
 * widget it belongs to, the game's id (a click needs it), its kick-off date, its status, both teams
 * and the competition's label (round or group) and icon; a live game's period and the game's round, where the older
 * cards show them.
 */
data class ConfrontationUiModel(
    val widgetId: String,
    val confrontationId: Int?,
    val confrontationDate: Date,
    val status: Status,
    val firstTeam: Team,
    val secondTeam: Team,
    val contentLabel: RawStringOrStringRes? = null,
    val iconUrl: String? = null,
    val period: String? = null,
    val round: String? = null,
) {
    /** A team: its name, its logo (or flag) and its score once the game has started. */
    data class Team(val name: String?, val logoUrl: String?, val score: Int?)

    /** The game's status: its code as the click reports it, and the text shown for it. */
    data class Status(val gameStatus: String, val label: String?)
}
