/*
 * Lists network kinds, each paired with a short lowercase label held in value.
 */
package co.belrovel.android.offline

enum class NetworkType(val value: String) {
    NETWORK_TYPE_WIFI("wifi"),
    NETWORK_TYPE_5G("5g"),
    NETWORK_TYPE_4G("4g"),
    NETWORK_TYPE_2G("2g"),
    NETWORK_TYPE_3G("3g"),
    NETWORK_TYPE_NO_NETWORK("offline"),
    NETWORK_TYPE_UNKNOWN("unknown")
}
