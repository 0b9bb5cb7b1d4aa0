/*
 * Sealed event for back navigation, with a back-press case that carries no data.
 */
package ui.events

sealed interface BackEvent {
    data object OnBackPressed : BackEvent
}
