/*
 * Single navigation event, raised once cookie preferences have been selected.
 */
package app.cookies.ui

sealed interface CookiesNavigationEvent {

    data object OnCookiesPreferencesSelected : CookiesNavigationEvent
}
