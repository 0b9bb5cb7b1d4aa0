/*
 * Intents from the cookie detail screen: go back, or open a URL.
 */
package app.cookies.ui

sealed interface CookiesDetailAction {
    data object Back : CookiesDetailAction
    data class LearnMoreAboutCookies(val url: String) : CookiesDetailAction
}
