/*
 * Optional settings holder; each field defaults to null when omitted.
 */
package co.belrovel.android.models

data class Context(
    val askForCGV: Boolean? = null,
    val expirationAuthentication: Int? = null,
    val liveFeed: List<Int>? = null,
    val storeIds: List<Int>? = null
)
