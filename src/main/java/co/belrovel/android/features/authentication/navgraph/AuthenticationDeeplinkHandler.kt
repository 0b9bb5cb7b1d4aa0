/*
 * Routes an incoming deep link by its type. Login and external-login links start an authentication
 * screen through an intent built from a route URI. Validation, reset-password and plain
 * authentication links are passed to the deeplinkCallback inherited from the base handler.
 * Callback paths do nothing while no callback is set, and unlisted types are ignored.
 */
package co.belrovel.android.features.authentication.navgraph

import android.content.Context
import android.content.Intent
import android.net.Uri
import co.belrovel.android.domain.deeplink.AbstractDeeplinkHandler
import co.belrovel.android.domain.deeplink.LKDeepLink
import co.belrovel.android.domain.deeplink.LKDeepLink.LKDeepLinkType
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl
import co.belrovel.android.features.authentication.createDeeplinkIntent

class AuthenticationDeeplinkHandler(private val userHandler: UserHandlerImpl, context: Context) : AbstractDeeplinkHandler(context) {

    override fun handleDeepLink(deepLink: LKDeepLink) {
        when(deepLink.deepLinkType) {
            LKDeepLinkType.Login -> handleLoginDeeplink(deepLink)
            LKDeepLinkType.ValidateAccount -> handleValidateAccountDeeplink(deepLink)
            LKDeepLinkType.ResetPassword -> handleResetPasswordDeeplink(deepLink)
            LKDeepLinkType.ExternalLogin -> handleExternalLoginDeeplink(deepLink)
            LKDeepLinkType.Authentication -> handleAuthenticationDeeplink(deepLink)
            else -> {}
        }
    }

    fun handleAuthenticationDeeplink(deepLink: LKDeepLink) {
        deeplinkCallback?.handleDeeplinkCallback(deepLink)
    }

    fun handleExternalLoginDeeplink(deepLink: LKDeepLink) {
        // Premium users are not sent to the first screen; for them the link is dropped.
        if (!userHandler.isPremium()) {
            // The partner id falls back to the partner field, and empty forwardable parameters
            // become null, so no empty value goes into the route.
            context.startActivity(
                createDeeplinkIntent(
                    AuthenticationRoute.FirstScreen(
                        true,
                        deepLink.partnerId ?: deepLink.partner,
                        deepLink.forwardableParameters?.ifEmpty { null }?.toString()
                    ).buildUri()
                )
            )
        }
    }

    fun handleLoginDeeplink(deepLink: LKDeepLink) {
        context.startActivity(
            createDeeplinkIntent(
                AuthenticationRoute.EmailSignIn(deepLink.userLogin).buildUri()
            )
        )
    }

    fun handleResetPasswordDeeplink(deepLink: LKDeepLink) {
        // A reset link without an access token is ignored.
        if (!deepLink.accessToken.isNullOrEmpty()) {
            deeplinkCallback?.handleDeeplinkCallback(deepLink)
        }
    }

    fun handleValidateAccountDeeplink(deepLink: LKDeepLink) {
        if (!deepLink.accessToken.isNullOrEmpty()) {
            deeplinkCallback?.handleDeeplinkCallback(deepLink)
        } else if (!deepLink.link.isNullOrEmpty()) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(deepLink.link)
            context.startActivity(intent)
        }
    }
}
