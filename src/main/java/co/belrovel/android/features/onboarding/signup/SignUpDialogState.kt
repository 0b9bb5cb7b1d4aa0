package co.belrovel.android.features.onboarding.signup

/**
 * The error dialogs of the onboarding sign-up page, as SignUpErrorDialog maps them to their
 * messages (written from that caller): UnknownError shows no message.
 */
sealed interface SignUpDialogState {
    data object NetworkError : SignUpDialogState

    data object ServerError : SignUpDialogState

    data object UnknownError : SignUpDialogState
}
