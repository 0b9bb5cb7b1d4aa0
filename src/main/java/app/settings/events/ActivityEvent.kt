/*
 * Defines a sealed activity event type whose only case is a back press.
 */
package app.settings.events

sealed interface ActivityEvent {
    data object OnBackPressed : ActivityEvent
}
