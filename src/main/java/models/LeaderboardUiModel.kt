package models

import co.belrovel.android.common.RawStringOrStringRes

/** A leaderboard card: its title, its colour ("#RRGGBB", or null for the default) and its rows, best first. */
data class LeaderboardUiModel(
    val title: RawStringOrStringRes?,
    val color: String?,
    val entries: List<LeaderboardEntryUiModel>,
)

/** One row of a leaderboard: the rank, the team or player, its logo, its points, and whether a bonus is shown. */
data class LeaderboardEntryUiModel(
    val rank: Int,
    val name: String,
    val logoUrl: String?,
    val points: Int,
    val bonusState: BonusState,
) {
    sealed class BonusState {
        object Hidden : BonusState()

        object Visible : BonusState()
    }
}
