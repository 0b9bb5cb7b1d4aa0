package fr.dratetro.useCases.auth

import android.net.Uri
import co.belrovel.android.models.PendingUser

/**
 * What AuthScreenViewModel asks of its screen, once each (written from AuthScreenActivity and its view model):
 * a request running, the attempt over, the partner's sign-in to retry, the tabs to open (on a link), the
 * sign-in for an account still pending its validation, a failure, the sign-up, the app's update.
 */
sealed interface AuthEvent {
    data object Loading : AuthEvent
    data object HideDialog : AuthEvent
    data object ShowRetryExternalLogin : AuthEvent
    data object StartSignUp : AuthEvent
    data object ShowUpdate : AuthEvent
    data object NetworkError : AuthEvent
    data class OpenRoot(val deepLink: Uri? = null) : AuthEvent
    data class SignInWithError(val user: PendingUser, val errorCode: String) : AuthEvent
}
