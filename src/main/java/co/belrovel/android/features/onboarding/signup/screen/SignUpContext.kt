package co.belrovel.android.features.onboarding.signup.screen

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Why the sign-up page is shown, handed to it in its intent and arguments ("contextSignUp", "type_signup")
 * and to its view model's factory (written from those callers): a plain sign-up, the password step, an account
 * pending validation, an upsell from a locked content, or an account moved to e-mail and password that is then
 * signed in again, to the deep link it came from.
 */
sealed class SignUpContext : Parcelable {
    @Parcelize
    data object Default : SignUpContext()

    @Parcelize
    data object Password : SignUpContext()

    @Parcelize
    data object Pending : SignUpContext()

    @Parcelize
    data object Upsell : SignUpContext()

    @Parcelize
    data class Reconnect(val deepLink: String) : SignUpContext()
}
