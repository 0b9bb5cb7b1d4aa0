/*
 * Declares the authentication navigation destinations as serializable route types, some of which
 * can render themselves as belrovel-auth deep-link strings.
 */
package co.belrovel.android.features.authentication.navgraph

import android.net.Uri
import kotlinx.serialization.Serializable

@Serializable
sealed interface AuthenticationRoute {
    @Serializable
    data object Welcome : AuthenticationRoute

    @Serializable
    data class FirstScreen(
        val isSignIn: Boolean,
        val partnerId: String? = null,
        val forwardableParams: String? = null,
        val accessToken: String? = null,
        val refreshToken: String? = null,
        val userGroup: String? = null,
        val reconnectUrl: String? = null,
        val accountValidationToken: String? = null,
    ) : AuthenticationRoute {
        fun buildUri() = "belrovel-auth://first_screen/${isSignIn}${
            partnerId?.let {
                "?partnerId=${it}${forwardableParams?.let { ff -> "&forwardableParams=$ff" }.orEmpty()}"
            }.orEmpty()
        }"
    }

    @Serializable
    data class EmailSignIn(
        val email: String? = null,
        val partnerId: String? = null,
        val partnerLogoUrl: String? = null,
        val redirectUrl: String? = null,
        val statusCode: String? = null,
    ) : AuthenticationRoute {
        /**
         * Only the URI-encoded email reaches the query, and a null email yields the bare
         * email_sign_in path.
         */
        fun buildUri() = "belrovel-auth://email_sign_in${
            email?.run {
                "?email=${Uri.encode(email)}"
            } ?: ""
        }"
    }

    @Serializable
    data object ResetPassword : AuthenticationRoute

    @Serializable
    data class EmailSignUp(
        val email: String? = null,
        val isUpsell: Boolean = false,
        val upsellDeeplink: String? = null,
    ) : AuthenticationRoute {
        fun buildUri() = "belrovel-auth://email_sign_up?${
            mutableListOf<String>().also {
                email?.let { nnmail -> it.add("email=${Uri.encode(nnmail)}") }
                it.add("isUpsell=$isUpsell")
                upsellDeeplink?.let { deeplink -> it.add("upsellDeeplink=${Uri.encode(deeplink)}")}
            }.joinToString("&")
        }"
    }
}
