package co.belrovel.android.features.onboarding.signup.event

import co.belrovel.android.models.PendingUser

/** What the sign-up page asks of its view model (written from SignUpViewModel.onEvent and SignupPageScreen). */
sealed interface SignUpPageEvent {
    data object Submit : SignUpPageEvent
    data class EmailChanged(val value: String) : SignUpPageEvent
    data class PasswordChanged(val value: String) : SignUpPageEvent
    data object ShowUnknownError : SignUpPageEvent
    data object DismissDialog : SignUpPageEvent
}

/** The view model's one-time answers to the page: the account created, pending its validation e-mail. */
sealed interface SignUpAction {
    data class HandlePendingUser(val pendingUser: PendingUser) : SignUpAction
}

/** Where the sign-up page leaves to, as its host (SignUpFragment) handles it. */
sealed interface SignUpNavigationEvent {
    data object Back : SignUpNavigationEvent
    data class PendingUserReady(val pendingUser: PendingUser?) : SignUpNavigationEvent
    data class SignInWithEmail(val email: String?) : SignUpNavigationEvent
    data object ContactCustomerCare : SignUpNavigationEvent
}
