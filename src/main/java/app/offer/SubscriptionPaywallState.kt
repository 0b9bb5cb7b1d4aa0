/*
 * Holds the subscription paywall screen state; policyUrl and cgvUrl have no defaults, so callers
 * must pass them.
 */
package app.offer

import co.belrovel.android.abtesting.model.PaywallVariation
import co.belrovel.android.model.OfferContextType

data class SubscriptionPaywallState(
    val purchaseLoading: Boolean = false,
    val subscriptionsState: SubscriptionsState = SubscriptionsState.Loading,
    val contextType: OfferContextType = OfferContextType.ArticleRead,
    val policyUrl: String?,
    val cgvUrl: String?,
    val screenVariation: PaywallVariation = PaywallVariation.CONTROL,

) {

    /**
     * True while a purchase runs or while the subscriptions are still loading.
     */
    val isLoading: Boolean
        get() = purchaseLoading || subscriptionsState is SubscriptionsState.Loading
}
