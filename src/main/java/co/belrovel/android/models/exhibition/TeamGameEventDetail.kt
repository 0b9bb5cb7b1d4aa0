package co.belrovel.android.models.exhibition

import java.util.Date

/**
 * Model for the data present in the detail of an event
 */
data class TeamGameEventDetail(
    val eventId: Int?,
    val location: EventLocation?,
    val date: Date?,
    val teamConfrontation: TeamConfrontation?,
    val competition: Competition?,
    val events: List<EventEntry>?,
    val statsConfiguration: StatsConfiguration?
)
