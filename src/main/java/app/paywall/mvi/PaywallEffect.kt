/*
 * One-off paywall outcomes: close, success, launching a purchase for a plan, or a general or
 * restore error.
 */
package app.paywall.mvi

import app.offer.SubscriptionPlan

sealed interface PaywallEffect {
    data object ClosePaywall : PaywallEffect
    data object SubscriptionSuccessful : PaywallEffect
    data class LaunchPurchaseFlow(val subscriptionPlan: SubscriptionPlan) : PaywallEffect
    data object ShowError : PaywallEffect
    data object ShowRestoreError : PaywallEffect
}
