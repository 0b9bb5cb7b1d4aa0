/*
 * One-off commands for the screen: show an error, or close it.
 */
package app.profile.events

sealed interface ScreenEvent {
    data object ShowError : ScreenEvent
    data object CloseScreen : ScreenEvent
}
