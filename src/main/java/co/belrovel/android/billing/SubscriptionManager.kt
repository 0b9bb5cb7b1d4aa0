/*
 * Wraps the Play Billing client in an app-wide singleton that connects on creation, retries failed
 * connections, turns queried product details into SubscriptionPlan objects, starts purchase flows
 * and publishes purchase results. Connection state is shared through connecting, reconnectAttempts
 * and a one-shot CompletableDeferred that suspend callers await before querying. Purchases from
 * onPurchasesUpdated and restorePurchases both go out on the purchases flow, while non-OK response
 * codes go out on billingResponseCodes. A plan should come from getAvailableSubscriptions before
 * it is passed to launchBillingFlow, because the plan carries the product details and offer token
 * that the flow needs.
 */
package co.belrovel.android.billing

import dagger.hilt.android.qualifiers.ApplicationContext
import android.app.Activity
import android.content.Context
import logging.Logger
import app.offer.SubscriptionPlan
import app.offer.SubscriptionPricingPhase
import app.offer.toSubscriptionPeriod
import co.belrovel.android.model.OfferPlan
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryProductDetails
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SubscriptionManager @Inject constructor(
    @ApplicationContext private val context: Context
) : PurchasesUpdatedListener {


    private var obfuscatedAccountId: String? = null

    /**
     * SupervisorJob keeps one failed reconnect coroutine from cancelling the scope, so later
     * retries can still be launched on it.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * Reset to 0 on a successful setup. After the first attempt fails, at most three delayed
     * retries run before the connection deferred is failed.
     */
    private var reconnectAttempts = 0
    private val maxReconnectAttempts = 3
    private val reconnectDelayMs = 2_000L
    private var connecting = false // true while a connection attempt is in progress

    /**
     * Registering this instance as the listener routes every purchase result to
     * onPurchasesUpdated.
     */
    private val billingClient: BillingClient = BillingClient.newBuilder(context)
        .setListener(this)
        .enablePendingPurchases()
        .build()

    /**
     * With default settings this flow has no replay or buffer, so lists emitted while nobody
     * collects are dropped.
     */
    private val mutablePurchases = MutableSharedFlow<List<Purchase>>()
    val purchases = mutablePurchases.asSharedFlow()

    private val mutableResponseCodes = MutableSharedFlow<Int>()
    val billingResponseCodes = mutableResponseCodes.asSharedFlow()

    /**
     * Completes at most once and cannot be reset. After it fails, awaitConnection throws unless
     * the client already reports ready.
     */
    private val connectionDeferred = CompletableDeferred<Unit>()

    init {
        connect()
    }

    private fun connect() {
        // The connecting flag stops init, awaitConnection and scheduled retries from starting
        // overlapping connection attempts.
        if (!billingClient.isReady && !connecting) {
            connecting = true
            billingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    Logger.log.log("onBillingSetupFinished: ${billingResult.responseCode} ${billingResult.debugMessage}")
                    connecting = false
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        reconnectAttempts = 0
                        // Setups that succeed after a disconnect also reach this line, and the
                        // deferred is already complete by then.
                        if (!connectionDeferred.isCompleted) connectionDeferred.complete(Unit)
                    } else {
                        handleReconnection()
                    }
                }

                override fun onBillingServiceDisconnected() {
                    Logger.log.log("onBillingServiceDisconnected")
                    connecting = false
                    handleReconnection()
                }
            })
        }
    }

    /**
     * Returns at once when ready. Otherwise it starts a connection if none is running and suspends
     * until the first success or the final failure.
     */
    private suspend fun awaitConnection() {
        if (billingClient.isReady) return
        if (!connecting) connect()
        connectionDeferred.await()
    }

    /**
     * Each failure consumes one attempt and schedules connect after 2 s. For example, the fourth
     * consecutive failure finds reconnectAttempts at 3 and fails the deferred instead.
     */
    private fun handleReconnection() {
        if (reconnectAttempts < maxReconnectAttempts) {
            reconnectAttempts++
            scope.launch {
                delay(reconnectDelayMs)
                connect()
            }
        } else if (!connectionDeferred.isCompleted) {
            connectionDeferred.completeExceptionally(
                Exception("Unable to connect to BillingClient after $maxReconnectAttempts attempts.")
            )
        }
    }

    /**
     * Looks up the specific base plan within the product.
     */
    private fun findBasePlan(
        groups: Map<String, List<OfferPlan>>,
        productId: String,
        basePlanId: String
    ): OfferPlan? =
        groups[productId]?.firstOrNull { it.googleBillingId == basePlanId }

    /**
     * Builds the final subscription plans from product details and group metadata.
     */
    private fun buildSubscriptionPlans(
        productDetailsList: List<ProductDetails>,
        subscriptionGroupInfos: Map<String, List<OfferPlan>>
    ): List<SubscriptionPlan> = productDetailsList.flatMap { productDetails ->

        // Process each group of offers by basePlanId
        productDetails.subscriptionOfferDetails
            ?.groupBy { it.basePlanId }
            ?.mapNotNull { (basePlanId, offerDetailsList) ->
                findBasePlan(subscriptionGroupInfos, productDetails.productId, basePlanId)
                    ?.let { basePlan ->
                        // Prefer the promotion's offer (if any) → new-acquisition offer → default offer (offerId == null) → first fallback
                        val googleOfferId = basePlan.promotion?.googleBillingPromotionId
                        // A matching promotion offer wins first, then an offer tagged
                        // "new-acquisition", then the offer with no id, which is the base plan
                        // itself, then the group's first entry. For example, a promotion id with
                        // no matching offer falls through to the tagged offer. first() cannot
                        // throw here because groupBy produces only non-empty lists.
                        val offerDetails = if (!googleOfferId.isNullOrBlank()) {
                            offerDetailsList.firstOrNull { it.offerId == basePlan.promotion?.googleBillingPromotionId }
                                ?: offerDetailsList.firstOrNull { it.offerTags.contains("new-acquisition") }
                                ?: offerDetailsList.firstOrNull { it.offerId == null }
                                ?: offerDetailsList.first()
                        } else {
                            offerDetailsList.firstOrNull { it.offerTags.contains("new-acquisition") }
                                ?: offerDetailsList.firstOrNull { it.offerId == null }
                                ?: offerDetailsList.first()
                        }

                        // A phase priced at 0 micros is marked as a trial.
                        SubscriptionPlan(
                            offerId = basePlan.idOffer,
                            offerPlanId = basePlan.idPlan,
                            offerName = basePlan.name,
                            basePlanId = basePlanId,
                            subscriptionGroupId = basePlan.googleSubscriptionGroupId,
                            promotionId = basePlan.promotion?.id,
                            offerToken = offerDetails.offerToken,
                            pricingPhases = offerDetails.pricingPhases.pricingPhaseList.map { phase ->
                                SubscriptionPricingPhase(
                                    formattedPrice = phase.formattedPrice,
                                    periodInfo = phase.billingPeriod.toSubscriptionPeriod(),
                                    isTrial = phase.priceAmountMicros == 0L,
                                    cycleCount = phase.billingCycleCount
                                )
                            },
                            productDetails = productDetails
                        )
                    }
            }.orEmpty()
    }

    /**
     * Only OK results that carry a list are emitted as purchases. ITEM_ALREADY_OWNED also triggers
     * a restore so that the owned purchase is published.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            CoroutineScope(Dispatchers.Default).launch {
                mutablePurchases.emit(purchases)
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // we restore the purchase if exists,
            CoroutineScope(Dispatchers.IO).launch {
                // The code is emitted before the restore starts, so collectors see it before any
                // restored purchases.
                mutableResponseCodes.emit(billingResult.responseCode)
                restorePurchases()
            }
        } else {
            CoroutineScope(Dispatchers.IO).launch {
                mutableResponseCodes.emit(billingResult.responseCode)
            }
        }
    }

    suspend fun getAvailableSubscriptions(subscriptionGroupInfos: Map<String, List<OfferPlan>>): List<SubscriptionPlan> {
        // An empty map returns before waiting for a connection, so it never throws on connection
        // failure.
        if (subscriptionGroupInfos.isEmpty()) return emptyList()
        // Throws if the connection attempts have failed.
        awaitConnection()

        // Each map key is queried as a subscription product id. The lists under each key are used
        // afterwards to match base plans.
        val products = subscriptionGroupInfos.keys.map { productId ->
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        }

        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(products)
            .build()

        return withContext(Dispatchers.IO) {
            // A null product list yields no plans. Products or base plans with no entry in the map
            // are skipped in buildSubscriptionPlans.
            val productDetailsList = billingClient.queryProductDetails(params).productDetailsList ?: return@withContext emptyList()
            buildSubscriptionPlans(productDetailsList, subscriptionGroupInfos)
        }
    }

    fun launchBillingFlow(activity: Activity, plan: SubscriptionPlan) {
        val productParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder()
        // Product details are set only when the plan carries them, while the offer token is always
        // set.
        plan.productDetails?.let { productParamsBuilder.setProductDetails(it) }
        productParamsBuilder.setOfferToken(plan.offerToken)
        val productParams = listOf(productParamsBuilder.build())
        val builder = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productParams)

        val oldToken = obfuscatedAccountId

        // When a previous purchase token is held, the flow is built as a replacement of that
        // purchase, using the fixed replacement mode on the next lines. Otherwise it is a plain
        // new purchase.
        val flowParams = if (oldToken != null) {
            builder.setSubscriptionUpdateParams(
                BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                    .setOldPurchaseToken(oldToken)
                    .setSubscriptionReplacementMode(5)
                    .build()
            ).build()
        } else {
            builder.build()
        }
        // The outcome arrives asynchronously through onPurchasesUpdated, not as a value returned
        // here.
        billingClient.launchBillingFlow(
            activity,
            flowParams
        )
    }

    /**
     * Returns once the query has started, before any purchases are emitted. A failed connection
     * makes it throw.
     */
    suspend fun restorePurchases() {
        // Wait for the connection to be ready
        awaitConnection()

        // Prepare the query parameters
        val params = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
            .build()

        // Query purchases asynchronously
        billingClient.queryPurchasesAsync(params) { billingResult, purchases ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                // Emit the purchases on a background thread
                CoroutineScope(Dispatchers.Default).launch {
                    // An OK result is emitted even when the list is empty. Non-OK results are
                    // ignored and no code is published for them.
                    mutablePurchases.emit(purchases)
                }
            }
        }
    }
}
