/*
 * Partner branding and redirect data, each field null when not given.
 */
package app.auth.signin

data class PartnerSignInState(
    val partnerLogoUrl: String? = null,
    val partnerId: String? = null,
    val partnerRedirectUrl: String? = null,
)
