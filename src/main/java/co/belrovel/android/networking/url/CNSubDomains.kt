/*
 * Lists four path segments as constants, each ending in a slash.
 */
package co.belrovel.android.networking.url

enum class CNSubDomains(val string: String) {
    B2C("b2c/"),
    USERS("users/"),
    CONFIG("config/"),
    PAYMENT("payment/"),
}
