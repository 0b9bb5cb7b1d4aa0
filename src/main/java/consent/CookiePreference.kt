/*
 * Pairs a cookie category with the user's consent flag for it.
 */
package consent

data class CookiePreference(
    val cookiesTypeEntity: CookiesType,
    val isConsent: Boolean
) {
    override fun toString(): String =
        "CookiePreferenceEntity(cookiesTypeEntity=$cookiesTypeEntity, isConsent=$isConsent)"
}
