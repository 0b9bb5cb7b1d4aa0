/*
 * Defines the events a screen reports, some carrying typed field input or the chosen DebugAccount.
 */
package app.ui.action

import app.auth.signin.DebugAccount

/**
 * This is a plain interface, not sealed, so a when over ScreenAction needs an else branch.
 */
interface ScreenAction {
    data object TrackScreen : ScreenAction

    data object DisplayDebugAccounts : ScreenAction
    data object DismissDebugAccounts : ScreenAction
    data object DismissErrorDialog : ScreenAction
    data object OnErrorMessageClick : ScreenAction
    data class OnDebugAccountClick(val debugAccount: DebugAccount) : ScreenAction
    data object OnBottomRightActionClick : ScreenAction

    data class UpdateEmailField(val email: String) : ScreenAction
    data class UpdatePasswordField(val password: String) : ScreenAction
}
