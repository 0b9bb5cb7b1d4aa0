/*
 * Two authentication contexts, sign-in and sign-up, serializable with kotlinx.serialization and
 * parcelable for Android bundles.
 */
package co.belrovel.android.features.authentication.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
enum class AuthenticationContext : Parcelable {
    SIGNIN,
    SIGNUP,
}
