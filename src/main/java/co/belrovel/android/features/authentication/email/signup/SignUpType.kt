/*
 * Tells a default sign-up apart from one started by a deep link, which may carry the link string.
 */
package co.belrovel.android.features.authentication.email.signup

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
sealed class SignUpType : Parcelable {
    @Parcelize
    internal object DefaultSignUpType : SignUpType() {
        /**
         * Equality depends on type alone, so every DefaultSignUpType instance compares equal;
         * hashCode returns a fixed value to match.
         */
        override fun equals(other: Any?): Boolean {
            if (other !is DefaultSignUpType) return false
            return true
        }

        override fun hashCode(): Int = -1226825525

        override fun toString(): String = "Default"
    }

    @Parcelize
    internal class DeeplinkSignUpType(

        val deeplink: String ?= null

    ) : SignUpType()
}
