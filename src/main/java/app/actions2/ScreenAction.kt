/*
 * Two screen navigation actions, back and next, as a closed type.
 */
package app.actions2

sealed interface ScreenAction {
    data object OnBackPressed : ScreenAction

    data object OnNext : ScreenAction
}
