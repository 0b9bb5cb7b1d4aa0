/*
 * Groups offer, renewable price and type, all optional; isCanceled defaults to false.
 */
package co.belrovel.android.models

data class Subscription(
    val autoRenewablePrice: AutoRenewablePrice? = null,
    val isCanceled: Boolean = false,
    val offer: Offer? = null,
    val type: SubscriptionType? = null
)
