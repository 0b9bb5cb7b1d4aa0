/*
 * Sealed error-event type whose single case, DisplayError, carries no data.
 */
package app.events

sealed interface ErrorEvent {

    data object DisplayError: ErrorEvent

}
