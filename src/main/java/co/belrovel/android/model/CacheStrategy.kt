/*
 * Names four ways a load can combine cached data with network requests.
 */
package co.belrovel.android.model

enum class CacheStrategy {
    CACHE_AND_NETWORK,
    CACHE_OR_NETWORK,
    CACHE_ONLY,
    NETWORK_ONLY,
}
