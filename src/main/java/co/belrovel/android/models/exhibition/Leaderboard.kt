/*
 * Groups ranked team entries with an optional localized tag; the entries list itself is non-null.
 */
package co.belrovel.android.models.exhibition

import co.belrovel.android.models.I18nString

data class Leaderboard(
    val entries: List<LeaderboardTeam>,
    val tag: I18nString?
)
