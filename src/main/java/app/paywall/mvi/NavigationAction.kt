/*
 * Paywall navigation targets: step back one screen, or return to the root.
 */
package app.paywall.mvi

sealed interface NavigationAction {
    data object Back : NavigationAction
    data object Root : NavigationAction
}
