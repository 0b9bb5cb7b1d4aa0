/*
 * Pairs one consent category with whether consent is given for it.
 */
package co.belrovel.android.model

data class CookiePreference(val cookiesType: ConsentCategory, val isConsent: Boolean)
