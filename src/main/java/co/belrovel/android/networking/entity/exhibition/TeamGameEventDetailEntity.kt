/*
 * Holds one team game event with its location, date, confrontation, competition, entries and stats
 * settings, decoded with kotlinx.serialization.
 */
package co.belrovel.android.networking.entity.exhibition

import co.belrovel.android.networking.serializer.DateSerializer
import java.util.Date
import kotlinx.serialization.Serializable

/**
 * Every property is nullable, so a decoded instance may be null in any field.
 */
@Serializable
data class TeamGameEventDetailEntity(
    val eventId: Int?,
    val location: EventLocationEntity?,
    @Serializable(with = DateSerializer::class) val date: Date?,
    val teamConfrontation: TeamConfrontationEntity?,
    val competition: CompetitionEntity?,
    val events: List<EventEntryEntity>?,
    val statsConfiguration: StatsConfigurationEntity?
)
