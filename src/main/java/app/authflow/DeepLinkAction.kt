/*
 * Models the actions a deep link can trigger as a sealed set, so any `when` over DeepLinkAction
 * must handle every variant.
 */
package app.authflow

import co.belrovel.android.domain.deeplink.LKDeepLink

@Suppress("ConvertObjectToDataObject")
sealed interface DeepLinkAction {
    data class ValidateAccountToken(
        val token: String,
    ) : DeepLinkAction

    data class NavigateToResetPassword(
        val deepLink: LKDeepLink,
    ) : DeepLinkAction

    /**
     * Only the access token is required; refresh token, user group, partner and reconnect URL may
     * each be null.
     */
    data class AuthenticateUserFromDeepLinkToken(
        val accessToken: String,
        val refreshToken: String?,
        val userGroup: String?,
        val partner: String?,
        val reconnectUrl: String?,
    ) : DeepLinkAction

    /**
     * Navigates to the newsletter settings screen.
     */
    data class NavigateToNewslettersSettings(
        val deepLink: LKDeepLink,
    ) : DeepLinkAction

}
