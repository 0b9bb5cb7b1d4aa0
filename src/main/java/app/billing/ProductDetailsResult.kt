/*
 * Pairs a billing result with its product list. Callers can read only the list, which may be null.
 */
package app.billing

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails

data class ProductDetailsResult(
    private val billingResult: BillingResult,
    val productDetailsList: List<ProductDetails>?
)
