/*
 * Pairs each registration kind with a type string and a parameter name; only FACEBOOK and GOOGLE
 * set that name.
 */
package co.belrovel.android.authentication.model

enum class RegistrationType(val type: String, val authorizationKeyParam: String) {
    BASIC("Basic", ""),
    FACEBOOK("Facebook", "token"),
    GOOGLE("Google", "token")
}
