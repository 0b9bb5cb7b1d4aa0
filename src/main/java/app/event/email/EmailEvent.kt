package app.event.email

/**
 * Being sealed makes a `when` over these email screen events exhaustive.
 */
sealed interface EmailEvent {

    /**
     * Triggered when the user clicks to send the email.
     */
    data object OnSendEmailClick : EmailEvent

    /**
     * Triggered when the user clicks the resend email link.
     */
    data object OnResendEmailLinkClick : EmailEvent

    /**
     * Clears the toast message.
     */
    data object ClearToastMessage : EmailEvent
}
