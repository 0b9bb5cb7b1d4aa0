/*
 * Each login kind has a type label and key parameter; only Facebook and Google use token, the
 * others an empty string.
 */
package co.belrovel.android.models

enum class LoginType(val type: String, val authorizationKeyParam: String) {
    BASIC("Basic", ""),
    FACEBOOK("Facebook", "token"),
    GOOGLE("Google", "token"),
    PARTNER("Partner", ""),
    TOKEN("Token", "");
}
