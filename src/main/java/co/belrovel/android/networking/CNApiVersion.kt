/*
 * Lists the two API versions, V1 and V2.
 */
package co.belrovel.android.networking

enum class CNApiVersion {
    V1,
    V2
}
