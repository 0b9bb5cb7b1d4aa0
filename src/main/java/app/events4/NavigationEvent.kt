/*
 * Closed set of navigation events; its only member asks to open settings.
 */
package app.events4

sealed interface NavigationEvent {
    data object NavigateToSettings : NavigationEvent
}
