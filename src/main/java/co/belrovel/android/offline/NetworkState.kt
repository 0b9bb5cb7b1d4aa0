/*
 * Lists four network states as plain constants with no behaviour.
 */
package co.belrovel.android.offline

enum class NetworkState {
    AVAILABLE,
    LOST,
    UNAVAILABLE,
    EMPTY
}
