/*
 * Sealed navigation commands, with Back as the sole singleton variant.
 */
package app.nav

sealed class NavigationAction {
    data object Back : NavigationAction()
}
