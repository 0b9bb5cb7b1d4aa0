/*
 * Single one-off effect, signalling that cookie preferences were saved.
 */
package app.cookies.ui

sealed interface CookiesEffect {

    data object PreferencesSaved : CookiesEffect

}
