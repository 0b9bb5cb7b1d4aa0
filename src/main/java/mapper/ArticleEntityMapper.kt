/*
 * Converts the API's sports entities (games, game details with their timeline, and leaderboards)
 * into app models. Each public function builds its model field by field, and private extension
 * helpers shared among them convert teams, locations, competitions and confrontations, turning
 * text fields into I18n strings with toI18nString. Optional entities stay null in the model rather
 * than becoming empty values.
 */
package mapper

import co.belrovel.android.models.exhibition.Competition
import co.belrovel.android.models.exhibition.EventEntry
import co.belrovel.android.models.exhibition.EventLocation
import co.belrovel.android.models.exhibition.FootballRankingPoints
import co.belrovel.android.models.exhibition.GameStatus
import co.belrovel.android.models.exhibition.Leaderboard
import co.belrovel.android.models.exhibition.LeaderboardTeam
import co.belrovel.android.models.exhibition.Leaderboards
import co.belrovel.android.models.exhibition.RugbyRankingPoints
import co.belrovel.android.models.exhibition.StatsConfiguration
import co.belrovel.android.models.exhibition.Team
import co.belrovel.android.models.exhibition.TeamConfrontation
import co.belrovel.android.models.exhibition.TeamGameEvent
import co.belrovel.android.models.exhibition.TeamGameEventDetail
import co.belrovel.android.models.exhibition.TeamScore
import co.belrovel.android.networking.entity.exhibition.CompetitionEntity
import co.belrovel.android.networking.entity.exhibition.EventLocationEntity
import co.belrovel.android.networking.entity.exhibition.LeaderboardsEntity
import co.belrovel.android.networking.entity.exhibition.TeamConfrontationEntity
import co.belrovel.android.networking.entity.exhibition.TeamEntity
import co.belrovel.android.networking.entity.exhibition.TeamGameEventDetailEntity
import co.belrovel.android.networking.entity.exhibition.TeamGameEventEntity
import entitymapper.toI18nString

/** The sports (exhibition) entities of the API as the app's models. */
object ArticleEntityMapper {
    /**
     * teamConfrontation is converted without a null check here, while location stays null when
     * absent.
     */
    fun toTeamGameEvent(entity: TeamGameEventEntity): TeamGameEvent = TeamGameEvent(
        eventId = entity.eventId,
        location = entity.location?.toLocation(),
        date = entity.date,
        teamConfrontation = entity.teamConfrontation.toConfrontation(),
    )

    /**
     * In the detail every part but id and date is optional; a null events list stays null, not
     * empty.
     */
    fun toTeamGameEventDetail(entity: TeamGameEventDetailEntity): TeamGameEventDetail = TeamGameEventDetail(
        eventId = entity.eventId,
        location = entity.location?.toLocation(),
        date = entity.date,
        teamConfrontation = entity.teamConfrontation?.toConfrontation(),
        competition = entity.competition?.toCompetition(),
        events = entity.events?.map {
            // Positional arguments: they must follow EventEntry's parameter order, which the
            // compiler checks only by type.
            EventEntry(it.time, it.timeExtra, it.type, it.icon, it.comment, it.player, it.team?.toTeam())
        },
        statsConfiguration = entity.statsConfiguration?.let {
            StatsConfiguration(it.mobileBackground, it.backgroungColor, it.sportAsset)
        },
    )

    /**
     * Each board's entries keep their order and rank as sent; the board's tag and the event's
     * competition go through the shared helpers.
     */
    fun toLeaderboards(entity: LeaderboardsEntity): Leaderboards = Leaderboards(
        items = entity.items.map { board ->
            Leaderboard(
                entries = board.entries.map { entry ->
                    LeaderboardTeam(
                        team = entry.team.toTeam(),
                        footballPoints = entry.footballPoints?.let {
                            // Football and rugby points are each optional: an entry with only
                            // football points gets rugbyPoints null.
                            FootballRankingPoints(it.points, it.played, it.win, it.draw, it.loss, it.goalDiff)
                        },
                        rugbyPoints = entry.rugbyPoints?.let {
                            // Rugby adds pointDiff and bonus in place of goalDiff.
                            RugbyRankingPoints(it.points, it.played, it.win, it.draw, it.loss, it.pointDiff, it.bonus)
                        },
                        rank = entry.rank,
                    )
                },
                tag = board.tag?.toI18nString(),
            )
        },
        event = entity.event.toCompetition(),
    )

    /**
     * Only the team name is turned into an I18n string; codename and logo are copied.
     */
    private fun TeamEntity.toTeam() = Team(codename, logo, name?.toI18nString())

    private fun EventLocationEntity.toLocation() = EventLocation(city?.toI18nString(), detail?.toI18nString())

    private fun CompetitionEntity.toCompetition() = Competition(name?.toI18nString(), type)

    /**
     * Home and away each become a TeamScore only when present; a status keeps its code as an I18n
     * string while its detail may be null.
     */
    private fun TeamConfrontationEntity.toConfrontation() = TeamConfrontation(
        home = home?.let { TeamScore(it.team.toTeam(), it.score, it.winner) },
        away = away?.let { TeamScore(it.team.toTeam(), it.score, it.winner) },
        group = group?.toI18nString(),
        round = round?.toI18nString(),
        status = status?.let { GameStatus(it.elapsed, it.detail?.toI18nString(), it.code.toI18nString(), it.value) },
        referee = referee,
    )
}
