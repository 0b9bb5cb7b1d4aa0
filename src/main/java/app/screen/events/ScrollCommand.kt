/*
 * Sealed scroll command type whose only variant scrolls to the top.
 */
package app.screen.events

sealed interface ScrollCommand {
    data object ScrollToTop : ScrollCommand
}
