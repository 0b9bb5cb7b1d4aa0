/*
 * Binds a required date and confrontation to optional id and location.
 */
package co.belrovel.android.models.exhibition

import java.util.Date

data class TeamGameEvent(
    val eventId: Int?,
    val location: EventLocation?,
    val date: Date,
    val teamConfrontation: TeamConfrontation
)
