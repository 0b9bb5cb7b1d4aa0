/*
 * Sealed follow event that carries the concept id of the clicked follow control.
 */
package app.events

sealed interface FollowEvent {

    data class OnFollowClicked(val conceptId: String): FollowEvent

}
