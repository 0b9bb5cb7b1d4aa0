package co.belrovel.android.analytics

import app.analytics.AnalyticsEventNames
import app.analytics.AnalyticsTracker
import co.belrovel.android.models.BillingProductDetails
import javax.inject.Inject

/**
 * The outcome of a Google purchase validated by the older billing generation (BillingManager, the older offer page),
 * sent as an analytics event with the product bought.
 */
class PurchaseAnalytics @Inject constructor(
    private val tracker: AnalyticsTracker
) {
    fun logSuccess(productDetails: BillingProductDetails) {
        tracker.trackEvent(AnalyticsEventNames.bundleSubscribed, properties(productDetails))
    }

    fun logFailure(productDetails: BillingProductDetails) {
        tracker.trackEvent(AnalyticsEventNames.paymentFailed, properties(productDetails))
    }

    private fun properties(productDetails: BillingProductDetails): Map<String, Any?> = mapOf(
        "productId" to productDetails.productId,
        "price" to productDetails.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.lastOrNull()?.formattedPrice,
    )
}
