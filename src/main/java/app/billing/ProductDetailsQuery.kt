/*
 * Wraps the billing client's callback-based product details query as a suspending call. A deferred
 * links the callback to the waiting coroutine, which resumes with the billing result and the
 * product list together.
 */
package app.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.QueryProductDetailsParams
import kotlinx.coroutines.CompletableDeferred

// Suspends until the asynchronous product details query reports its result.
suspend fun BillingClient.queryProductDetails(
    params: QueryProductDetailsParams
): ProductDetailsResult {
    // Only the first complete call sets the value; any later completion is ignored.
    val deferred = CompletableDeferred<ProductDetailsResult>()
    queryProductDetailsAsync(params) { billingResult, productDetailsList ->
        deferred.complete(
            ProductDetailsResult(
                billingResult,
                productDetailsList
            )
        )
    }
    // Suspends without blocking the thread until the callback has completed the deferred.
    return deferred.await()
}
