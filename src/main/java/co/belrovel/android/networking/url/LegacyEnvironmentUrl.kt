/*
 * Each entry holds a host prefix string for one environment.
 */
package co.belrovel.android.networking.url

enum class LegacyEnvironmentUrl(val prefix: String) {
    DEV("dev-"),
    PREPROD("preprod-"),
    STAGING("staging-"),
    PROD("")
}
