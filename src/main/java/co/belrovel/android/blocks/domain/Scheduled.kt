/*
 * Optional repeated and one-time events that together say when something is active.
 */
package co.belrovel.android.blocks.domain

data class Scheduled(
    val repeatedEvent: RepeatedEvent? = null,
    val oneTimeEvent: OneTimeEvent? = null
)
