package co.belrovel.android.billing

import co.belrovel.android.models.BillingProductDetails

/**
 * The state of the product details the older billing generation (GoogleBillingDataSource) asked Play Billing for.
 * Loaded details are priced either as a trial (the first offer carries an offer id: phase 0 is the trial, phase 1
 * the recurring price) or at the full price.
 */
sealed class ProductDetailsState {
    data object Loading : ProductDetailsState()
    data object Waiting : ProductDetailsState()
    data object NotFound : ProductDetailsState()

    sealed class Loaded(val details: BillingProductDetails) : ProductDetailsState() {
        val productDetails: BillingProductDetails get() = details
    }

    class Trial(details: BillingProductDetails) : Loaded(details)
    class FullPaid(details: BillingProductDetails) : Loaded(details)

    data class Cached(val details: BillingProductDetails) : ProductDetailsState()
    data class Failed(val productDetails: BillingProductDetails?) : ProductDetailsState()
}
