/*
 * Backs an offers landing page by picking the first known offer, copying billing product details
 * in through BillingStateCollector, and exposing one-shot navigation events, an offers StateFlow
 * and shared flows for loading and purchase results. Purchases start with purchaseSku. The UI then
 * passes the transactions to validateGooglePurchase, whose outcome is both returned and emitted on
 * purchaseResultState. Success and failure are logged against the last product details received.
 */
package fr.dratetro.useCases.offers

import android.app.Activity

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import co.belrovel.android.billing.BillingHandler
import co.belrovel.android.billing.BillingManager
import co.belrovel.android.billing.ProductDetailsState
import co.belrovel.android.analytics.PurchaseAnalytics
import co.belrovel.android.handlers.AppConfigHandler
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl
import co.belrovel.android.domain.handlers.UserOffersHandler
import co.belrovel.android.models.BillingProductDetails
import co.belrovel.android.models.Offer
import co.belrovel.android.models.OfferPrice
import co.belrovel.android.models.body.GoogleTransactionBody
import co.belrovel.android.models.result.UserOffersUiState
import co.belrovel.android.models.result.ValidateGooglePurchaseResult
import co.belrovel.android.models.result.ValidateProductResultBody

import app.results.OffersState
import fr.dratetro.utils.livedata.SingleLiveEvent

import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

import javax.inject.Inject

import app.analytics.AnalyticsEventNames
import app.analytics.AnalyticsTracker
import logging.Logger

@HiltViewModel
class CNLandingPageViewModel @Inject constructor(
    private val userHandler: UserHandlerImpl,
    private val billingHandler: BillingHandler,
    private val userOffersHandler: UserOffersHandler,
    private val appConfigHandler: AppConfigHandler,
    private val billingManager: BillingManager,
    private val onBoardingAnalytics: AnalyticsTracker,
    private val purchaseAnalytics: PurchaseAnalytics,
) : ViewModel() {

    /**
     * Set only by loadSelectedOffer; while it is null, onSubscribeClicked does nothing.
     */
    var selectedOffer: Offer? = null
    /**
     * Written by BillingStateCollector; purchase success or failure is logged against it, and that
     * logging is skipped while it is null.
     */
    var selectedProductDetails: BillingProductDetails? = null

    // Events

    private val signUpEvent = SingleLiveEvent<Unit>()
    var signUpEventData: LiveData<Unit> = signUpEvent

    private val subscribeEvent = SingleLiveEvent<Unit>()
    var subscribeEventData: LiveData<Unit> = subscribeEvent

    private val signInEvent = SingleLiveEvent<Unit>()
    var signInEventData: LiveData<Unit> = signInEvent

    private val refreshEvent = SingleLiveEvent<Unit>()
    var refreshEventData: LiveData<Unit> = refreshEvent

    /**
     * With no replay and no buffer, an emit with no collector is dropped, so a UI that subscribes
     * late misses earlier values.
     */
    private val loadingFlow = MutableSharedFlow<Boolean>()
    val loadingState = loadingFlow.asSharedFlow()

    private val purchaseResultFlow = MutableSharedFlow<ValidateGooglePurchaseResult>()
    val purchaseResultState: SharedFlow<ValidateGooglePurchaseResult> = purchaseResultFlow
    /**
     * Initializers run in declaration order, so this runs before offersUiState is built;
     * loadSelectedOffer finds an offer only if the handler already holds offers now.
     */
    init {
        loadSelectedOffer()
        viewModelScope.launch {
            // Collecting a StateFlow never completes, so this runs until viewModelScope is
            // cancelled when the ViewModel is cleared.
            billingHandler.purchaseFlow.collect(BillingStateCollector(this@CNLandingPageViewModel))
        }
    }

    val billingEvents: StateFlow<ProductDetailsState> get() = billingHandler.purchaseFlow
    fun refresh() {
        fetchUser()
    }

    fun resetPurchaseState() {
        billingManager.setPurchaseInProgress(false)
    }

    fun requestRefresh() {
        refreshEvent.clearValue()
    }

    /**
     * Branches are checked in order, and only the first match fires, so a logged-out user gets the
     * sign-in event whatever the subscription state.
     */
    fun onSubscribeClicked() {
        if (selectedOffer == null) return
        if (!userHandler.isLogged) {
            signInEvent.clearValue()
        } else if (userHandler.hasSubscriptionsLoaded()) {
            signUpEvent.clearValue()
        } else {
            subscribeEvent.clearValue()
        }
    }

    /**
     * Eagerly starts collecting at construction, so this holds the latest mapped state even with
     * no UI collector; it reads Loading until the first upstream value.
     */
    val offersUiState: StateFlow<UserOffersUiState> = userOffersHandler.getOffersFlow()
        .map { it.toUiState() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, UserOffersUiState.Loading)
    /**
     * Null when the handler has no list, the list is empty, or the first offer has no page URL.
     */
    fun getFirstOfferPageUrl(): String? {
        return userOffersHandler.offers?.getOrNull(0)?.toOffer()?.offerPageUrl
    }

    val transactions get() = billingHandler.pendingTransactions


    fun updateOffers() {
        viewModelScope.launch {
            Logger.instance.log("Fetch offers on onActionUpdateOffers")
            userOffersHandler.fetchOffers()
        }
    }

    fun purchaseSku(activity: Activity, sku: String) {
        billingManager.setPurchaseInProgress(false)
        billingHandler.launchPurchaseFlow(activity, sku)
        // Tracked after the purchase flow is launched, with the SKU under productId.
        onBoardingAnalytics.trackEvent(AnalyticsEventNames.subscriptionButtonClicked, mapOf("productId" to sku))
    }

    fun fetchUser() {
        userHandler.fetchUser()
    }

    fun fetchProductDetails(listSKUs: List<String>) {
        billingHandler.queryProductDetails(listSKUs)
    }

    private suspend fun emitPurchaseError() {
        selectedProductDetails?.let {
            purchaseAnalytics.logFailure(it)
        }
        purchaseResultFlow.emit(ValidateGooglePurchaseResult.Error)
    }

    private suspend fun emitPurchaseSuccess() {
        selectedProductDetails?.let {
            purchaseAnalytics.logSuccess(it)
        }
        purchaseResultFlow.emit(ValidateGooglePurchaseResult.Success)
    }

    /**
     * Only the first entry decides: [result=true, result=false] counts as success, and a null or
     * empty list counts as error, while a null first entry emits nothing.
     */
    private suspend fun handleValidationResults(resultBody: List<ValidateProductResultBody>?) {
        if (!resultBody.isNullOrEmpty()) {
            resultBody[0]?.let { result ->
                if (result.result) {
                    emitPurchaseSuccess()
                } else {
                    emitPurchaseError()
                }
            }
        } else {
            emitPurchaseError()
        }
    }

    /**
     * Result, Error and NoInternetError each emit on purchaseResultState and then emit false on
     * loadingState; any other result returns at once with neither emission. The handler's own
     * result is returned, not the value emitted.
     */
    suspend fun validateGooglePurchase(body: List<GoogleTransactionBody>): ValidateGooglePurchaseResult {
        val result = billingHandler.validateGooglePurchase(body)
        when (result) {

            is ValidateGooglePurchaseResult.Result -> {
                handleValidationResults(result.resultBody)
            }
            is ValidateGooglePurchaseResult.Error -> {
                emitPurchaseError()

            }
            is ValidateGooglePurchaseResult.NoInternetError -> {
                purchaseResultFlow.emit(ValidateGooglePurchaseResult.NoInternetError)
            }
            else -> {
                return result
            }
        }
        loadingFlow.emit(false)
        return result
    }


    fun getStoreUrl(selectedStoreCode: String): String {
        // The config URL is a format pattern with the store code as its only argument, so a URL
        // with no placeholder comes back unchanged.
        return String.format(appConfigHandler.getLegalDocumentUrl(), selectedStoreCode)
    }

    fun getStoreLandingUrl(selectedStoreCode: String): String {
        return String.format(appConfigHandler.getLegalDocumentUrl(), selectedStoreCode)
    }

    /**
     * Takes only the first offer; a null or empty list keeps any earlier selection.
     */
    fun loadSelectedOffer() {
        userOffersHandler.offers?.let { offers ->
            if (offers.isNotEmpty()) {
                selectedOffer = offers[0].toOffer()
            }
        }
    }
}

/**
 * The offers handler's state in the shape this page reads: each offer with its plans as prices, a plan's Play product
 * (its subscription group) as the price's googleId.
 */
private fun OffersState.toUiState(): UserOffersUiState = when (this) {
    is OffersState.Loading -> UserOffersUiState.Loading
    is OffersState.Success -> UserOffersUiState.Success(offers.offers.map { it.toOffer() })
    is OffersState.Error -> UserOffersUiState.Error(errorStatus.getStatusCode())
}

/**
 * googleId is the first plan's subscription group, or an empty string when there are no plans;
 * prices keep every plan in order.
 */
private fun co.belrovel.android.model.Offer.toOffer() = Offer(
    offerId = id,
    name = name,
    googleId = plans.firstOrNull()?.googleSubscriptionGroupId.orEmpty(),
    prices = plans.map { OfferPrice(googleId = it.googleSubscriptionGroupId, id = it.idPlan, offerId = it.idOffer) },
)
