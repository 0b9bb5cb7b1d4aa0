/*
 * Navigation events that carry no data: going back and moving to the next step.
 */
package app.events3

sealed interface NavigationEvent {
    data object OnBackPressed : NavigationEvent
    data object OnNext : NavigationEvent
}
