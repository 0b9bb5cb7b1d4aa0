/*
 * Holds the cookie preferences screen content; only the legal policy URL has no default.
 */
package app.cookies

data class CookiesPreferencesScreenState(
    val hasTopAppBar: Boolean = false,
    val items: List<CookiesPreferencesItemUIModel> = emptyList(),
    val legalPolicyUrl: String,
)
