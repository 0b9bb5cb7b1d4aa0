/*
 * Screen-level events that carry no data: closing the screen and showing an error.
 */
package app.events3

sealed interface ScreenEvent {
    data object CloseScreen : ScreenEvent
    data object ShowError : ScreenEvent
}
