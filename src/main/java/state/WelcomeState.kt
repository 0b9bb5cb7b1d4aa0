package state

/**
 * What the Brirorel welcome (BrirorelWelcomeFragment) shows: Loading while the reader's legacy account is looked up,
 * Idle (every way in) when there is none, Prompt for an e-mail account (its e-mail, and whether it moves through a new
 * password), Account for a Facebook one (Facebook only).
 */
sealed class WelcomeState {
    data object Loading : WelcomeState()
    data object Idle : WelcomeState()
    data class Prompt(val email: String, val migration: Boolean) : WelcomeState()
    data object Account : WelcomeState()
}
