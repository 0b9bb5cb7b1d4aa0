/*
 * Runs a Google Play purchase from start to finish. It asks the billing handler for product
 * details, launches the purchase flow, then validates the pending transactions that come back and
 * reports the outcome. Two collectors started by init keep the stored product details current and
 * turn each batch of pending transactions into a validation call. Results go out through
 * purchaseResults as Success, Error or NoInternetError, and analytics are logged only when product
 * details are known. Callers must call init and set the in-progress flag before transactions
 * arrive, or those transactions are ignored.
 */
package co.belrovel.android.billing

import android.app.Activity
import co.belrovel.android.analytics.PurchaseAnalytics
import co.belrovel.android.models.BillingProductDetails
import co.belrovel.android.models.body.GoogleTransactionBody
import co.belrovel.android.models.result.ValidateGooglePurchaseResult
import co.belrovel.android.models.result.ValidateProductResultBody
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@Singleton
class BillingManager @Inject constructor(
    private val billingHandler: BillingHandler,
    private val purchaseAnalytics: PurchaseAnalytics
) {

    /**
     * The transaction collector checks this flag, and any batch that arrives while it is false is
     * dropped without validation or a loading change.
     */
    private var purchaseInProgress = false
    /**
     * Holds the details from the latest Loaded or Cached state. If this is null, analytics are
     * skipped but the result is still emitted.
     */
    private var productDetails: BillingProductDetails? = null

    /**
     * Set to true before validation starts and back to false after each handled result.
     */
    private val mutableLoading = MutableStateFlow(false)
    private val loading: StateFlow<Boolean> = mutableLoading

    /**
     * With no replay, a result emitted before anyone collects is lost, and emit suspends until
     * every current collector takes it.
     */
    private val mutablePurchaseResults = MutableSharedFlow<ValidateGooglePurchaseResult>()
    val purchaseResults: SharedFlow<ValidateGooglePurchaseResult> = mutablePurchaseResults

    private val productDetailsFlow
        get() = billingHandler.purchaseFlow

    val isPurchaseInProgress: Boolean
        get() = purchaseInProgress

    private suspend fun emitLoading(isLoading: Boolean) {
        mutableLoading.emit(value = isLoading)
    }

    private suspend fun emitResult(result: ValidateGooglePurchaseResult) {
        mutablePurchaseResults.emit(value = result)
    }

    private suspend fun reportError() {
        val details = productDetails
        if (details != null) {
            purchaseAnalytics.logFailure(productDetails = details)
        }
        emitResult(ValidateGooglePurchaseResult.Error)
    }

    private suspend fun reportSuccess() {
        val details = productDetails
        if (details != null) {
            purchaseAnalytics.logSuccess(productDetails = details)
        }
        emitResult(ValidateGooglePurchaseResult.Success)
    }

    /**
     * Only the first entry decides the outcome. A true result gives Success, while a false result,
     * a null list or an empty list gives Error; for example, [true, false] gives Success.
     */
    private suspend fun handleValidationResult(resultBody: List<ValidateProductResultBody>?) {
        if (!resultBody.isNullOrEmpty()) {
            if (resultBody[0].result) {
                reportSuccess()
            } else {
                reportError()
            }
        } else {
            reportError()
        }
    }

    /**
     * A result of any kind other than the three handled ones emits nothing and leaves loading
     * true, but the raw result is returned either way.
     */
    private suspend fun validateGooglePurchase(body: List<GoogleTransactionBody>) : ValidateGooglePurchaseResult {
        val result = billingHandler.validateGooglePurchase(body = body)

        when(result) {
            is ValidateGooglePurchaseResult.Result -> {
                handleValidationResult(result.resultBody)
                emitLoading(isLoading = false)
            }
            is ValidateGooglePurchaseResult.Error -> {
                reportError()
                emitLoading(isLoading = false)
            }
            is ValidateGooglePurchaseResult.NoInternetError -> {
                emitResult(ValidateGooglePurchaseResult.NoInternetError)
                emitLoading(isLoading = false)
            }
            else -> { }
        }
        return result
    }

    fun init(viewModelScope: CoroutineScope) {
        viewModelScope.launch {
            billingHandler.pendingTransactions.collect { transactions ->
                if (isPurchaseInProgress.not()) {
                    return@collect
                }

                emitLoading(isLoading = true)
                validateGooglePurchase(transactions)
            }
        }
        viewModelScope.launch {
            productDetailsFlow.collect { state ->
                when (state) {
                    is ProductDetailsState.Loaded -> {
                        setProductDetails(state.details)
                    }
                    is ProductDetailsState.Cached -> {
                        setProductDetails(state.details)
                    }
                    else -> {}
                }
            }
        }
    }

    fun purchaseGoogleId(googleId: String, viewModelScope: CoroutineScope, activity: Activity) {
        viewModelScope.launch {
            // Clears one leftover signal from the channel so that the later receive waits for a
            // signal from this query.
            if (billingHandler.purchaseChannel.isEmpty.not()) {
                billingHandler.purchaseChannel.receive()
            }

            billingHandler.queryProductDetails(listOf(googleId))
            // Suspends until the handler sends on the channel, so the purchase flow launches only
            // after the query has signalled.
            billingHandler.purchaseChannel.receive()
            billingHandler.launchPurchaseFlow(activity, googleId)
        }
    }

    fun setPurchaseInProgress(inProgress: Boolean) {
        purchaseInProgress = inProgress
    }

    /**
     * The product-details collector also calls this, and passing null clears the stored details.
     */
    fun setProductDetails(details : BillingProductDetails?) {
        productDetails = details
    }
}
