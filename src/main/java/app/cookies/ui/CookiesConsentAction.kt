/*
 * User intents on the cookie consent screen: checking stored preferences, accepting, or declining.
 */
package app.cookies.ui

sealed interface CookiesConsentAction {

    data object CheckCookiesPreferences : CookiesConsentAction

    data object OnAcceptCookiesClick : CookiesConsentAction

    data object OnContinueWithoutAcceptingClick : CookiesConsentAction
}
