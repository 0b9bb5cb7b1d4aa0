/*
 * Maps four environment constants to the prefix string each one carries.
 */
package co.belrovel.android.networking.url

enum class CNEnvironmentUrl(val prefix: String) {
    DEV("dev-"),
    PREPROD("preprod-"),
    STAGING("staging-"),
    PROD("");
}
