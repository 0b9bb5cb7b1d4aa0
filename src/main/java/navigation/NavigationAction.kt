/*
 * Defines navigation actions as a sealed interface whose only case is the Back object.
 */
package navigation

sealed interface NavigationAction {
    data object Back : NavigationAction
}
