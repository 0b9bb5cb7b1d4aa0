/*
 * Module-internal sealed event type whose only case is the singleton Back.
 */
package app.player.events

internal sealed class NavigationEvent {
    data object Back: NavigationEvent()
}
