/*
 * Sealed navigation event type whose only case, Back, carries no data.
 */
package app.events

sealed interface NavigationEvent {
    data object Back: NavigationEvent
}
