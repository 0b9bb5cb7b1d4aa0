/*
 * Pairs each login kind with a type string and a parameter name; BASIC and PARTNER leave that name
 * empty.
 */
package co.belrovel.android.authentication.model

enum class LoginType (val type: String, val authorizationKeyParam: String) {
    BASIC("Basic", ""),
    FACEBOOK("Facebook", "token"),
    GOOGLE("Google", "token"),
    PARTNER("Partner", "")
}
