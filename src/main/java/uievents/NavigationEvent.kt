/*
 * Defines the two navigation events, moving on to the next screen and handling a back press.
 */
package uievents

sealed interface NavigationEvent {
    data object OnNext : NavigationEvent
    data object OnBackPressed : NavigationEvent
}
