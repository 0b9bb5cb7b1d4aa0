/*
 * Each entry holds a host prefix string ending in a dot.
 */
package co.belrovel.android.networking.url

enum class EnvironmentUrl(val prefix: String) {
    DEV("api-dev."),
    PREPROD("api-preprod."),
    STAGING("api-staging."),
    PROD("api.")
}
