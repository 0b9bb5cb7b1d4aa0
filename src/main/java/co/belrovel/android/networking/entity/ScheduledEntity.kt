/*
 * Serializable model holding an optional repeated event and an optional one-time event.
 */
package co.belrovel.android.networking.entity

import kotlinx.serialization.Serializable

@Serializable
data class ScheduledEntity(
    val repeatedEvent: RepeatedEventEntity? = null,
    val oneTimeEvent: OneTimeEventEntity? = null
)
