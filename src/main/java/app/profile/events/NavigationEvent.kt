/*
 * Screen navigation requests: move forward to the next step, or go back.
 */
package app.profile.events

sealed interface NavigationEvent {
    data object OnNext : NavigationEvent
    data object OnBackPressed : NavigationEvent
}
