/*
 * Validates the billing handler's pending transactions and reports each outcome through the
 * purchaseResults and loading flows. A collector started in init runs for the view model's
 * lifetime. For each emitted list it copies the list into transactions and emits loading true. It
 * then emits EmptyPurchaseList for an empty list, or else the outcome of validateGooglePurchase,
 * and follows either with loading false. The remaining public methods only forward calls to the
 * billing or user handler.
 */
package fr.dratetro.useCases.settings.subscriptions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.belrovel.android.billing.BillingHandler
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl
import co.belrovel.android.models.body.GoogleTransactionBody
import co.belrovel.android.models.result.ValidateGooglePurchaseResult
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class SubscriptionsViewModel @Inject constructor(
    private val billingHandler: BillingHandler,
    private val userHandler: UserHandlerImpl
) : ViewModel() {

    /**
     * With no replay buffer, results emitted while nothing is collecting are dropped, so a
     * subscriber that arrives late never sees earlier outcomes.
     */
    private val mutablePurchaseResults = MutableSharedFlow<ValidateGooglePurchaseResult>()
    val purchaseResults: SharedFlow<ValidateGooglePurchaseResult> = mutablePurchaseResults

    private val mutableLoading = MutableSharedFlow<Boolean>()
    val loading = mutableLoading.asSharedFlow()

    /**
     * Replaced wholesale on each collected emission, so readers see the most recent pending list.
     */
    val transactions: MutableList<GoogleTransactionBody> = mutableListOf()

    private var pendingTransactions: List<GoogleTransactionBody> = mutableListOf()

    init {
        viewModelScope.launch {
            // Lists are handled one at a time; the next list is not processed until validation of
            // the current one returns.
            billingHandler.pendingTransactions.collect { transactionBodies ->
                replaceTransactions(transactionBodies)
                mutableLoading.emit(true)
                if (transactionBodies.isEmpty()) {
                    mutablePurchaseResults.emit(ValidateGooglePurchaseResult.EmptyPurchaseList)
                    mutableLoading.emit(false)
                } else {
                    // Sends the whole list in one call; for example, two pending transactions
                    // produce a single result.
                    val result = billingHandler.validateGooglePurchase(transactionBodies)
                    when (result) {
                        is ValidateGooglePurchaseResult.Result -> {
                            // Emits a new Result built from resultBody rather than the received
                            // object.
                            mutablePurchaseResults.emit(ValidateGooglePurchaseResult.Result(result.resultBody))
                            mutableLoading.emit(false)
                        }
                        is ValidateGooglePurchaseResult.NoInternetError -> {
                            mutablePurchaseResults.emit(ValidateGooglePurchaseResult.NoInternetError)
                            mutableLoading.emit(false)
                        }
                        is ValidateGooglePurchaseResult.Error -> {
                            mutablePurchaseResults.emit(ValidateGooglePurchaseResult.Error)
                            mutableLoading.emit(false)
                        }
                        else -> {
                        }
                    }
                }
            }
        }
    }

    /**
     * Clearing first keeps transactions equal to exactly the latest emission; an empty input
     * leaves it empty.
     */
    private fun replaceTransactions(transactionBodies: List<GoogleTransactionBody>) {
        if (!transactions.isEmpty()) {
            transactions.clear()
        }
        // toList makes a copy, so later changes to the source list do not reach transactions.
        transactions.addAll(transactionBodies.toList())
    }

    fun refreshUser() {
        userHandler.fetchUser()
    }

    fun refreshPurchases() {
        viewModelScope.launch {
            billingHandler.refreshPurchases()
        }
    }

    fun setPendingTransactions(pendingTransaction: List<GoogleTransactionBody>) {
        this.pendingTransactions = pendingTransaction
    }

    /**
     * Only forwards the SKU list; this view model returns no product details.
     */
    fun queryProducts(listSKUs: List<String>) {
        billingHandler.queryProductDetails(listSKUs)
    }
}
