/*
 * Builds the subscription paywall state and runs purchases from it. Offers come from the user's
 * general offers, or from a specific fetch when an access code is present. They are grouped by
 * Google subscription group, matched to billing subscriptions, and turned into offer variants. The
 * result is combined with a base UI state and the selected plan id into one eagerly shared
 * StateFlow. User actions in onEvent record selectedPlan and start the billing flow.
 * observePurchaseUpdates validates the purchases that come back and emits one-time effects,
 * reading selectedPlan and the current loaded state to attribute them.
 */
package co.belrovel.android.billing.ui

import app.analytics.AnalyticScreens
import android.app.Activity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import co.belrovel.android.abtesting.domain.ABTestingHandler
import co.belrovel.android.billing.SubscriptionManager
import co.belrovel.android.common.interfaces.FlowViewModel
import co.belrovel.android.domain.handlers.TrackingHandler
import co.belrovel.android.domain.handlers.UserOffersHandler
import co.belrovel.android.domain.handlers.impl.TrackingHandlerImpl
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl
import co.belrovel.android.handlers.AppConfigHandler
import co.belrovel.android.model.Offer
import co.belrovel.android.model.OfferContextType
import co.belrovel.android.model.OfferPlan
import co.belrovel.android.models.body.GoogleTransactionBody
import co.belrovel.android.models.result.ValidateGooglePurchaseResult
import co.belrovel.android.models.result.ValidateProductResultBody
import com.android.billingclient.api.Purchase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.paywall.mvi.PaywallAction
import app.paywall.mvi.PaywallEffect
import app.offer.SubscriptionOffer
import app.offer.SubscriptionPaywallState
import app.offer.SubscriptionPlan
import app.offer.SubscriptionsState
import data.remote.PurchaseValidationSource
import app.results.ErrorStatus
import app.results.OffersState

@HiltViewModel
class SubscriptionPaywallViewModel @Inject constructor(
    appConfigHandler: AppConfigHandler,
    savedStateHandle: SavedStateHandle,
    private val subscriptionManager: SubscriptionManager,
    private val billingRepository: PurchaseValidationSource,
    private val userOffersHandler: UserOffersHandler,
    private val userHandler: UserHandlerImpl,
    private val trackingHandler: TrackingHandler,
    abTestingHandler: ABTestingHandler,
) : FlowViewModel<SubscriptionPaywallState, PaywallEffect, PaywallAction>() {

    /**
     * Last plan handed to launchPurchase, read later by purchase tracking and by the validation
     * request bodies. While it is null, purchase results are not tracked and the request's
     * productId is null.
     */
    private var selectedPlan: SubscriptionPlan? = null

    /**
     * Falls back to Home when saved state carries no context type.
     */
    private val contextType = savedStateHandle.get<OfferContextType>(EXTRA_CONTEXT_TYPE) ?: OfferContextType.Home

    private val accessCode = savedStateHandle.get<String?>(EXTRA_ACCESS_CODE)
    /**
     * Seeded from saved state; manageError sets it to null on a bad-request error, which makes
     * subscriptionsFlow switch to the general offers.
     */
    private val accessCodeFlow = MutableStateFlow<String?>(accessCode)
    /**
     * Id of the highlighted offer, compared with SubscriptionOffer.offerId. Every offers load
     * resets it to the first sorted offer, and SelectOffer overwrites it.
     */
    private val planIdFlow = MutableStateFlow<Int?>(null)

    /**
     * Either URL is null when the config or its common section is null.
     */
    private val policyUrl = appConfigHandler.config?.commonConfig?.policyUrl
    private val cgvUrl = appConfigHandler.config?.commonConfig?.cgvUrl
    /**
     * Read once with .value at construction, so later changes to the variation do not reach this
     * screen.
     */
    private val screenVariation = abTestingHandler.paywallVariation.value.paywallVariation

    /**
     * Holds purchaseLoading and the fixed fields; its subscriptionsState is always replaced in the
     * combine below.
     */
    private val mutableUiState = MutableStateFlow(
        SubscriptionPaywallState(
            contextType = contextType,
            policyUrl = policyUrl,
            cgvUrl = cgvUrl,
            screenVariation = screenVariation,
        ),
    )
    /**
     * flatMapLatest cancels the fetch for a previous access code as soon as a new value arrives.
     */
    private val subscriptionsFlow =
        accessCodeFlow.flatMapLatest { accessCodeInput ->
            if (accessCodeInput.isNullOrBlank()) {
                // A null, empty or whitespace-only code all take this branch.
                userOffersHandler.getOffersFlow()
            } else {
                // Each Error or Success emission of the code-specific fetch is tracked as an
                // access code usage; Loading is not tracked.
                userOffersHandler.fetchSpecificOffers(accessCodeInput)
                    .onEach { result ->
                        when (result) {
                            is OffersState.Error -> {
                                trackingHandler.trackAccessCodeUsageEvent(
                                    isSuccess = false,
                                    promoCode = accessCodeInput,
                                    internalLocation = AnalyticScreens.offerScreen,
                                    errorType = result.errorStatus.getStatusCode(),
                                )
                            }
                            is OffersState.Success -> {
                                trackingHandler.trackAccessCodeUsageEvent(
                                    isSuccess = true,
                                    promoCode = accessCodeInput,
                                    internalLocation = AnalyticScreens.offerScreen,
                                )
                            }
                            else -> Unit
                        }
                    }
            }
        }
            .map { offersState ->
                when (offersState) {
                    is OffersState.Error -> SubscriptionsState.Error(
                        offersState.errorStatus,
                    )
                    OffersState.Loading -> SubscriptionsState.Loading
                    is OffersState.Success -> {
                        // loadRegularSubscriptions is suspending and, besides building the list,
                        // resets planIdFlow to the first offer.
                        SubscriptionsState.Loaded(
                            subscriptions = offersState.offers.offers.groupPremiumPlans()
                                .loadRegularSubscriptions(),
                            accessCodeId = offersState.offers.accessCodeId,
                            winbackHubPartnerName = offersState.offers.winbackHubPartnerName,
                            winbackId = offersState.offers.winbackId,
                            eventId = offersState.offers.eventId,
                            partnerId = offersState.offers.winbackPartnerId,
                        )
                    }
                }
            }
            .catch {
                // Any exception upstream becomes ErrorDefault; after this emission the flow ends,
                // so later access code changes produce no new states.
                emit(
                    SubscriptionsState.Error(ErrorStatus.ErrorDefault),
                )
            }
            .distinctUntilChanged()

    /**
     * combine emits only after subscriptionsFlow has emitted once; until then readers see the
     * initial mutableUiState value. Eagerly starts the offer fetch at construction, with or
     * without collectors.
     */
    private val uiStateFlow =
        combine(
            mutableUiState,
            subscriptionsFlow,
            planIdFlow,
        ) { state, subscriptionsState, selectedPlanId ->
            val loaded =
                (subscriptionsState as? SubscriptionsState.Loaded)?.copy(selectedOfferId = selectedPlanId)
                    ?: subscriptionsState
            state.copy(subscriptionsState = loaded)
        }.stateIn(viewModelScope, SharingStarted.Eagerly, mutableUiState.value)

    /**
     * Runs after every property initializer above, so uiStateFlow already exists when
     * observeSubscriptionsForPlan reads it.
     */
    init {
        trackingHandler.trackScreen(AnalyticScreens.offerScreen)
        // A plan id in saved state makes the paywall ask for the purchase flow as soon as that
        // plan is loaded.
        savedStateHandle.get<Int>(EXTRA_PLAN_ID)?.let {
            observeSubscriptionsForPlan(it)
        }
        observePurchaseUpdates()
    }

    override val uiState: StateFlow<SubscriptionPaywallState> get() = uiStateFlow

    override fun onEvent(event: PaywallAction) {
        when (event) {
            is PaywallAction.AutoSubscribe -> {
                // Unlike Subscribe, no click is tracked here.
                launchPurchase(event.activity, event.subscriptionPlan)
            }

            is PaywallAction.Subscribe -> {
                // Null while offers are not loaded, in which case the tracking ids are sent as
                // null.
                val state = uiStateFlow.value.subscriptionsState as? SubscriptionsState.Loaded
                val plan = event.subscriptionPlan
                // Counts as a trial only when the first phase is a trial and no promotion applies;
                // a trial phase with a promotionId gives false.
                val hadTrial = plan.pricingPhases.firstOrNull()?.isTrial == true &&
                    plan.promotionId == null
                trackingHandler.trackOfferBlockClicked(
                    blockRanking = event.indexBlock,
                    internalLocation = AnalyticScreens.offerScreen,
                    offerId = plan.offerId,
                    offerPlanId = plan.offerPlanId,
                    promotionId = plan.promotionId,
                    isTrial = hadTrial,
                    label = event.labelCta,
                    accessCodeId = state?.accessCodeId,
                    eventId = state?.eventId,
                    winbackId = state?.winbackId,
                    partnerId = state?.partnerId,
                )
                launchPurchase(event.activity, plan)
            }

            is PaywallAction.SubscribeSelectedOffer -> {
                // Does nothing when offers are not loaded or no offer matches the current
                // planIdFlow value.
                val state = uiStateFlow.value.subscriptionsState as? SubscriptionsState.Loaded ?: return
                val selected = state.subscriptions.find { it.offerId == planIdFlow.value } ?: return
                val plan = selected.subscriptionPlan
                val hadTrial = plan.pricingPhases.firstOrNull()?.isTrial == true &&
                    plan.promotionId == null
                trackingHandler.trackOfferBlockClicked(
                    blockRanking = state.subscriptions.indexOf(selected),
                    internalLocation = AnalyticScreens.offerScreen,
                    offerId = plan.offerId,
                    offerPlanId = plan.offerPlanId,
                    promotionId = plan.promotionId,
                    isTrial = hadTrial,
                    label = event.labelCta,
                    accessCodeId = state.accessCodeId,
                    eventId = state.eventId,
                    winbackId = state.winbackId,
                    partnerId = state.partnerId,
                )
                launchPurchase(event.activity, plan)
            }

            PaywallAction.Restore -> {
                // The restore outcome arrives through the purchases flow, where an empty list is
                // treated as a restore failure.
                viewModelScope.launch {
                    trackingHandler.trackButtonClicked(
                        TrackingHandlerImpl.ButtonType.RESTORE,
                        AnalyticScreens.offerScreen,
                    )
                    subscriptionManager.restorePurchases()
                }
            }

            is PaywallAction.CancelErrorDialog -> {
                manageError()
            }

            is PaywallAction.SelectOffer -> {
                // Changes only the selection; combine re-emits with the new selectedOfferId
                // without refetching offers.
                planIdFlow.update { event.uiModel.offerId }
            }
        }
    }

    /**
     * Reached from observePurchaseUpdates when the purchases list is empty.
     */
    private suspend fun handleRestoreError() {
        mutableUiState.update { it.copy(purchaseLoading = false) }
        emitOneTime(PaywallEffect.ShowRestoreError)
    }

    private suspend fun handlePurchaseSubscriptionError() {
        mutableUiState.update { it.copy(purchaseLoading = false) }
        emitOneTime(PaywallEffect.ShowError)
        // Tracks a failure with no error code, and only if a plan was launched.
        selectedPlan?.trackPurchaseResult(isSuccess = false, errorCode = null)
    }

    /**
     * Only the first body is checked. A null or empty list just clears loading and emits no
     * effect.
     */
    private suspend fun handlePurchaseResult(resultBody: List<ValidateProductResultBody>?) {
        mutableUiState.update { it.copy(purchaseLoading = false) }

        resultBody?.firstOrNull()?.let { result ->
            if (result.result) {
                // The user is refreshed before the success effect is emitted.
                userHandler.fetchUser()
                selectedPlan?.trackPurchaseResult(isSuccess = true, errorCode = null)
                emitOneTime(PaywallEffect.SubscriptionSuccessful)
            } else {
                handlePurchaseSubscriptionError()
            }
        }
    }

    /**
     * Sorts offers by the position of their offerId among the idPlan values of all grouped plans,
     * flattened in map order. For example, plan ids [7, 3, 9] and offers 9 and 7 give indices 2
     * and 0, so 7 comes first. An offer not found gets -1 and sorts ahead of all others. The
     * flattened list is rebuilt on every comparison.
     */
    private suspend fun Map<String, List<OfferPlan>>.loadRegularSubscriptions(): List<SubscriptionOffer> {
        val regularSubscriptions = subscriptionManager.getAvailableSubscriptions(this)
        // Offers follow the order of their plans in the grouped offer plans
        val offers = regularSubscriptions
            .mapNotNull { it.regularSubscriptionToOffer() }
            .sortedWith(
                Comparator.comparingInt { offer ->
                    flatMap { it.value }
                        .map { plan -> plan.idPlan }
                        .indexOf(offer.offerId)
                },
            )

        // Each successful load overrides any earlier SelectOffer. It becomes null when no offer
        // survives the mapping.
        planIdFlow.update { offers.firstOrNull()?.offerId }

        return offers
    }

    private fun manageError() {
        // Acts only while the current subscriptions state is an error.
        val currentState = uiStateFlow.value.subscriptionsState as? SubscriptionsState.Error ?: return

        // A bad request clears the access code so the general offers load; any other error closes
        // the paywall.
        if (currentState.errorStatus is ErrorStatus.ErrorBadRequest) {
            accessCodeFlow.value = null
        } else {
            viewModelScope.launch {
                emitOneTime(PaywallEffect.ClosePaywall)
            }
        }
    }

    /**
     * Keeps plans of offers typed "Premium" and drops plans without a Google group id. It groups
     * the rest by that id, keeping the order in which plans appear. A null list gives an empty
     * map, and the !! relies on the filter just above it.
     */
    private fun List<Offer>?.groupPremiumPlans(): Map<String, List<OfferPlan>> {
        val premiumOfferPlans = this?.filter { it.typeInformation.type == "Premium" }
            ?.flatMap { it.plans }

        val groupInfos = premiumOfferPlans
            ?.filter { it.googleSubscriptionGroupId != null }
            ?.groupBy { it.googleSubscriptionGroupId!! }
            ?: emptyMap()

        return groupInfos
    }

    /**
     * Classifies by pricing phases. With two phases, a trial first phase gives WithTrial. A
     * non-trial first phase with one cycle gives WithCheapTrial, and one with more cycles gives
     * WithDiscountedPeriod. A single phase gives Regular. Anything else returns null and is
     * dropped by mapNotNull: no phases, three or more, or two phases whose non-trial first phase
     * has a cycle count below 1.
     */
    private fun SubscriptionPlan.regularSubscriptionToOffer(): SubscriptionOffer? {
        val withTrial = pricingPhases.size == 2 && pricingPhases[0].isTrial
        val withCheapTrial = pricingPhases.size == 2 && !pricingPhases[0].isTrial && pricingPhases[0].cycleCount == 1
        val withDiscountedPeriod =
            pricingPhases.size == 2 && !pricingPhases[0].isTrial && pricingPhases[0].cycleCount > 1
        val regular = pricingPhases.size == 1

        return when {
            withTrial -> {
                // Example: phases [trial of one week, 9.99 per month] give a trial duration of one
                // week and a price of 9.99 taken from the second phase.
                SubscriptionOffer.WithTrial(
                    offerId = offerPlanId,
                    name = offerName,
                    subscriptionPlan = this,
                    price = pricingPhases[1].formattedPrice,
                    priceDuration = pricingPhases[1].periodInfo,
                    trialDuration = pricingPhases[0].periodInfo,
                    trialPrice = pricingPhases[0].formattedPrice,
                )
            }

            withCheapTrial -> {
                SubscriptionOffer.WithCheapTrial(
                    offerId = offerPlanId,
                    name = offerName,
                    subscriptionPlan = this,
                    discountedPrice = pricingPhases[0].formattedPrice,
                    discountedPriceDuration = pricingPhases[0].periodInfo,
                    regularPrice = pricingPhases[1].formattedPrice,
                    regularPriceDuration = pricingPhases[1].periodInfo,
                )
            }

            withDiscountedPeriod -> {
                SubscriptionOffer.WithDiscountedPeriod(
                    offerId = offerPlanId,
                    name = offerName,
                    subscriptionPlan = this,
                    discountedPrice = pricingPhases[0].formattedPrice,
                    discountedCycleCount = pricingPhases[0].cycleCount,
                    regularPrice = pricingPhases[1].formattedPrice,
                    regularPriceDuration = pricingPhases[1].periodInfo,
                )
            }

            regular -> {
                SubscriptionOffer.Regular(
                    offerId = offerPlanId,
                    name = offerName,
                    subscriptionPlan = this,
                    price = pricingPhases[0].formattedPrice,
                    priceDuration = pricingPhases[0].periodInfo,
                )
            }

            else -> null
        }
    }

    /**
     * Null emissions are ignored. Each non-empty list shows loading, is validated, and ends in a
     * success or error effect. Any exception, including one thrown while building the bodies, goes
     * to the generic purchase error.
     */
    private fun observePurchaseUpdates() {
        viewModelScope.launch {
            subscriptionManager.purchases.collect { purchases ->
                purchases?.let { purchasesList ->
                    if (purchasesList.isEmpty()) {
                        handleRestoreError()
                        return@collect
                    }

                    mutableUiState.update { it.copy(purchaseLoading = true) }

                    try {
                        val result = billingRepository.validateGooglePurchase(
                            purchasesList.toGoogleTransactionBodies(),
                        )

                        when (result) {
                            is ValidateGooglePurchaseResult.Result -> {
                                handlePurchaseResult(result.resultBody)
                            }

                            is ValidateGooglePurchaseResult.NoInternetError -> {
                                handlePurchaseSubscriptionError()
                            }

                            is ValidateGooglePurchaseResult.Error -> {
                                handlePurchaseSubscriptionError()
                            }
                            else -> Unit
                        }
                    } catch (error: Exception) {
                        handlePurchaseSubscriptionError()
                    }
                }
            }
        }

        // Collected in its own coroutine. Every billing response code is tracked as a failed
        // purchase of the selected plan.
        viewModelScope.launch {
            subscriptionManager.billingResponseCodes.collect { responseCode ->
                selectedPlan?.trackPurchaseResult(
                    isSuccess = false,
                    errorCode = responseCode,
                )
            }
        }
    }

    /**
     * Ids come from whatever Loaded state is current when this is called. The product label is
     * empty when the plan has no product details.
     */
    private fun SubscriptionPlan.trackPurchaseResult(isSuccess: Boolean, errorCode: Int?) {
        val state = uiStateFlow.value.subscriptionsState as? SubscriptionsState.Loaded
        trackingHandler.trackPurchase(
            isSuccess = isSuccess,
            labelProduct = productDetails?.productId.orEmpty(),
            isTrial = pricingPhases.firstOrNull()?.isTrial == true && promotionId == null,
            offerId = offerId,
            offerPlanId = offerPlanId,
            promotionId = promotionId,
            accessCodeId = state?.accessCodeId,
            eventId = state?.eventId,
            winbackId = state?.winbackId,
            partnerId = state?.partnerId,
            errorCode = errorCode,
        )
    }

    /**
     * Waits for the first Loaded state that contains an offer with this id and emits the purchase
     * effect once; take(1) then stops collection. If the offer never appears, the coroutine waits
     * until viewModelScope is cancelled.
     */
    private fun observeSubscriptionsForPlan(planId: Int) {
        viewModelScope.launch {
            uiStateFlow
                .mapNotNull { state ->
                    (state.subscriptionsState as? SubscriptionsState.Loaded)
                        ?.subscriptions
                        ?.firstOrNull { it.offerId == planId }
                        ?.subscriptionPlan
                }
                .take(1)
                .collect { plan ->
                    emitOneTime(PaywallEffect.LaunchPurchaseFlow(plan))
                }
        }
    }

    private fun launchPurchase(activity: Activity, subscriptionPlan: SubscriptionPlan) {
        // Set before the billing flow starts so the purchase results that follow are attributed to
        // this plan.
        selectedPlan = subscriptionPlan
        subscriptionManager.launchBillingFlow(activity, subscriptionPlan)
    }

    /**
     * productId comes from the selected plan's base plan, not from the purchase. groupId is the
     * purchase's first product, so a purchase with no products throws and is reported as a
     * purchase error.
     */
    private fun List<Purchase>.toGoogleTransactionBodies(): List<GoogleTransactionBody> {
        val state = uiStateFlow.value.subscriptionsState as? SubscriptionsState.Loaded
        return map { purchase ->
            GoogleTransactionBody(
                orderId = purchase.orderId,
                packageName = purchase.packageName,
                productId = selectedPlan?.basePlanId,
                groupId = purchase.products[0],
                purchaseTime = purchase.purchaseTime,
                purchaseState = purchase.purchaseState,
                purchaseToken = purchase.purchaseToken,
                quantity = purchase.quantity,
                isAutoRenewing = purchase.isAutoRenewing,
                isAcknowledged = purchase.isAcknowledged,
                usedEventId = state?.eventId,
                usedAccessCodeId = state?.accessCodeId,
                usedWinbackId = state?.winbackId,
                winbackPartnerId = state?.partnerId,
                winbackHubPartnerName = state?.winbackHubPartnerName,
                isOfferRevampFlow = true,
            )
        }
    }

    /**
     * Keys read from the SavedStateHandle at construction.
     */
    companion object {
        const val EXTRA_PLAN_ID = "extra_plan_id"
        const val EXTRA_ACCESS_CODE = "extra_access_code"
        const val EXTRA_CONTEXT_TYPE = "extra_context_type"
    }
}
