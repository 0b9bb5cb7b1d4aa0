package login

/**
 * Represents the states of the email flow shown in the UI.
 */
sealed interface EmailFlow {
    /**
     * The email address related to the current email flow state.
     */
    val userEmail: String

    /**
     * Represents the introductory state in the email flow.
     *
     * @property userEmail The user's email address.
     */
    data class Intro(override val userEmail: String) : EmailFlow

    /**
     * Represents the state when a reset email has been sent.
     *
     * @property userEmail The email address of the user to which the reset email was sent.
     */
    data class ResetEmailSentConfirmation(override val userEmail: String) : EmailFlow
}
