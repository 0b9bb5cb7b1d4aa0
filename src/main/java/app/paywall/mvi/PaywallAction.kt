/*
 * Paywall intents: dismiss the error dialog, pick an offer, start a purchase three ways, or
 * restore.
 */
package app.paywall.mvi

import android.app.Activity
import app.offer.SubscriptionOffer
import app.offer.SubscriptionPlan

sealed interface PaywallAction {
    data object CancelErrorDialog : PaywallAction
    data class SelectOffer(val uiModel: SubscriptionOffer) : PaywallAction
    /**
     * The only purchase case with an offerId, which may be null, plus a block index and CTA label.
     */
    data class Subscribe(
        val activity: Activity,
        val offerId: Int?,
        val subscriptionPlan: SubscriptionPlan,
        val indexBlock: Int,
        val labelCta: String
    ) : PaywallAction

    data class AutoSubscribe(
        val activity: Activity,
        val subscriptionPlan: SubscriptionPlan
    ) : PaywallAction

    /**
     * Names no plan or offer, only the Activity and CTA label.
     */
    data class SubscribeSelectedOffer(val activity: Activity, val labelCta: String) : PaywallAction
    data object Restore : PaywallAction
}
