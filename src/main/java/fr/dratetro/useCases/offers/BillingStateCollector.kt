/*
 * Mirrors the billing handler's product-details state into the landing page ViewModel: each Loaded
 * or Failed state overwrites its selectedProductDetails, and any other state leaves the previous
 * value in place.
 */
package fr.dratetro.useCases.offers

import co.belrovel.android.billing.ProductDetailsState

import kotlinx.coroutines.flow.FlowCollector

class BillingStateCollector(
    private val model: CNLandingPageViewModel
) : FlowCollector<ProductDetailsState> {

    override suspend fun emit(value: ProductDetailsState) {
        return collectBillingState(value)
    }

    private suspend fun collectBillingState(value: ProductDetailsState) {
        when (value) {
            is ProductDetailsState.Loaded -> {
                model.selectedProductDetails = value.details
            }

            is ProductDetailsState.Failed -> {

                // A Failed state still carries product details, kept so purchase logging has them.
                model.selectedProductDetails = value.productDetails
            }

            else -> {
            }
        }
    }

}
