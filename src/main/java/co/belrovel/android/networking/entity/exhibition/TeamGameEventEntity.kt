/*
 * Holds a summary of one team game event for kotlinx.serialization, where date and
 * teamConfrontation are non-null, so decoding fails if either is null.
 */
package co.belrovel.android.networking.entity.exhibition

import co.belrovel.android.networking.serializer.DateSerializer
import java.util.Date
import kotlinx.serialization.Serializable

@Serializable
data class TeamGameEventEntity(
    val eventId: Int?,
    val location: EventLocationEntity?,
    @Serializable(with = DateSerializer::class) val date: Date,
    val teamConfrontation: TeamConfrontationEntity,
)
