/*
 * Lists registration types, each with a type label and the name of an authorization key parameter.
 */
package co.belrovel.android.models

enum class RegistrationType(val type: String, val authorizationKeyParam: String) {
    BASIC("Basic", ""),
    FACEBOOK("Facebook", "token"),
    GOOGLE("Google", "token")
}
