/*
 * Wraps the Play Billing client to load subscription product details, launch purchases and publish
 * purchase results to the rest of the app. Callers must call setListOfProductIds first: it stores
 * the ids, seeds the product map and opens the connection. A successful connection triggers a
 * product-details query. Its responses fill productDetailsMap, which launchBillingFlow later
 * reads, and update billingStateFlow. Purchase results, whether pushed by onPurchasesUpdated or
 * pulled by refreshPurchases, are turned into GoogleTransactionBody lists and emitted on
 * transactionsFlow. Lost connections are retried with a doubling delay.
 */
package co.belrovel.android.billing

import android.app.Activity
import android.app.Application
import co.belrovel.android.AppSettings
import co.belrovel.android.models.BillingPricingPhase
import co.belrovel.android.models.BillingProductDetails
import co.belrovel.android.models.BillingSubscriptionOfferDetail
import co.belrovel.android.models.body.GoogleTransactionBody
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryPurchasesAsync
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import java.util.LinkedList
import kotlin.math.min
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import logging.Logger

/**
 * The instance acts as its own purchase, connection and product-details listener, so every client
 * callback in this class arrives through the overrides below.
 */
class GoogleBillingDataSource(
    application: Application,
    private val applicationInfo: AppSettings
) : PurchasesUpdatedListener, BillingClientStateListener, ProductDetailsResponseListener {

    /**
     * Must be set through setListOfProductIds before querySkuDetails or the ITEM_ALREADY_OWNED
     * branch read it, because reading a lateinit property before assignment throws.
     */
    private lateinit var listOfProductIds: List<String>
    /**
     * Keys are seeded with null for each requested id, and a value is filled once details arrive;
     * launchBillingFlow treats a null or absent value as "not loaded".
     */
    private val productDetailsMap = HashMap<String, ProductDetails?>()
    /**
     * With no replay and one extra buffer slot, tryEmit never suspends, but it returns false and
     * drops the list if a slow collector still holds an unconsumed one.
     */
    private val transactionsFlow = MutableSharedFlow<List<GoogleTransactionBody>>(extraBufferCapacity = 1)
    /**
     * Stays Loading until an OK product-details response with at least one product arrives; after
     * that, each product in a response overwrites it, so the last one in the list wins.
     */
    private val billingState = MutableStateFlow<ProductDetailsState>(ProductDetailsState.Loading)
    val billingStateFlow: StateFlow<ProductDetailsState> = billingState
    /**
     * Set true after a billing screen opens successfully and false when a purchase update ends the
     * flow without delivering purchases.
     */
    private val loadingState = MutableStateFlow(false)
    /**
     * This is a rendezvous channel, so the trySend in onProductDetailsResponse only succeeds if a
     * receiver is already suspended waiting; otherwise that signal is lost.
     */
    val productDetailsChannel = Channel<Unit>()

    /**
     * Registering this instance as the purchases listener routes every purchase result to
     * onPurchasesUpdated.
     */
    private val billingClient = BillingClient.newBuilder(application)
        .setListener(this)
        .enablePendingPurchases()
        .build()

    /**
     * Current reconnect wait. It doubles after each scheduled retry and is reset to 1000 by a
     * successful setup.
     */
    private var retryDelayMillis = 1000L
    private var negativeTimeOffsetMillis = -4 * 60 * 60 * 1000L

    /**
     * Returns a list holding at most one purchase: the first subscription purchase whose product
     * ids include any of the given skus. It returns null on a query error or when nothing matches,
     * which processPurchaseList turns into an empty emission.
     */
    private suspend fun getPurchasesForSkus(skus: List<String>): List<Purchase>? {
        val params = QueryPurchasesParams.newBuilder().setProductType("subs")
        val result = billingClient.queryPurchasesAsync(params.build())
        val billingResult = result.billingResult
        val purchaseList = LinkedList<Purchase>()
        if (billingResult.responseCode != 0) {
            Logger.writer.log("Problem getting subscriptions ->:  " + billingResult.debugMessage)
        } else {
            // The nested loops go purchase, then sku, then product, so the earliest purchase in
            // the client's list takes precedence over later ones.
            result.purchasesList.forEach {
                skus.forEach { sku ->
                    it.products.forEach { productId ->
                        if (productId == sku) {
                            purchaseList.add(it)
                            Logger.writer.log("getting subscriptions  ->" + result.purchasesList)
                            return purchaseList
                        }
                    }
                }
            }
        }
        return null
    }

    /**
     * A null argument leaves the map untouched, and ids already present are reset to null.
     */
    private fun initializeProductMap(listProductIds: List<String>?) {
        listProductIds?.forEach { productId ->
            productDetailsMap[productId] = null
        }
    }

    /**
     * Emits on every call, including an empty list for null or empty input, so collectors also
     * learn when no purchase exists.
     */
    private fun processPurchaseList(purchaseList: List<Purchase>?) {
        Logger.writer.log("processPurchaseList: ${purchaseList?.size} purchase(s)")
        if (purchaseList.isNullOrEmpty()) {
            Logger.writer.log("Empty purchase list")
            transactionsFlow.tryEmit(emptyList())
        } else {
            val transactionBodyList = purchaseList.map { purchase ->
                purchase.toGoogleTransactionBody()
            }
            transactionsFlow.tryEmit(transactionBodyList)
        }
    }

    /**
     * Returns without querying when the id list is empty. The result comes back asynchronously
     * through onProductDetailsResponse on this instance.
     */
    private fun querySkuDetails() {
        if (listOfProductIds.isNullOrEmpty()) {
            return
        }
        Logger.writer.log("querySkuDetails $listOfProductIds")

        // Every id is requested as a subscription product, so non-subscription ids are not looked
        // up.
        val skuDetailsGoogle = QueryProductDetailsParams.newBuilder()
            .setProductList(
                listOfProductIds.map {
                    QueryProductDetailsParams.Product
                        .newBuilder()
                        .setProductId(it)
                        .setProductType("subs")
                        .build()
                }
            )
            .build()

        Logger.writer.log("querySkuDetailsAsync")
        billingClient.queryProductDetailsAsync(skuDetailsGoogle, this)
    }

    /**
     * Schedules one reconnect after the current delay and then doubles the delay, capped at 15
     * minutes. For example, the delay goes 1000, 2000, 4000 ms and so on up to 512000 ms, then
     * 900000 ms for every later retry.
     */
    private fun retryBillingServiceConnectionWithExponentialBackoff() {
        applicationInfo.dispatcher.launch {
            delay(retryDelayMillis)
            billingClient.startConnection(this@GoogleBillingDataSource)
        }

        retryDelayMillis = min(retryDelayMillis * 2, 15L * 60L * 1000L)
    }

    /**
     * Only an OK response with products changes state. Every other code is only logged, yet the
     * channel signal at the end is still attempted for all codes.
     */
    override fun onProductDetailsResponse(
        billingResult: BillingResult,
        productDetailsList: List<ProductDetails>
    ) {
        when (val responseCode = billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                Logger.writer.log("productDetailsList: ${billingResult.debugMessage}")
                if (productDetailsList.isNullOrEmpty()) {
                    Logger.writer.log(
                        "onSkuDetailsResponse: " +
                                "Found null or empty SkuDetails. " +
                                "Check to see if the SKUs you requested are correctly published " +
                                "in the Google Play Console."
                    )
                } else {
                    // Each product is stored by id and also converted into the app model, which is
                    // published as Trial or FullPaid.
                    productDetailsList.forEach { productDetails ->
                        Logger.writer.log("setupData: $productDetails")
                        productDetails.productId.let { productId ->
                            productDetailsMap[productId] = productDetails
                            if (productDetailsMap[productId] != null) {
                                productDetails.toBillingProductDetails().let {
                                    // If the first offer carries an offer id, the product is
                                    // treated as a trial; if that offer has no offer id, FullPaid
                                    // is published instead.
                                    if (it.subscriptionOfferDetails?.get(0)?.offerId != null) {
                                        billingState.value = ProductDetailsState.Trial(it)
                                    } else {
                                        billingState.value = ProductDetailsState.FullPaid(it)
                                    }
                                }
                            } else {
                                Logger.writer.log("Unknown productId: ${billingResult.debugMessage}")
                                billingState.value = ProductDetailsState.NotFound
                            }
                        }
                    }
                }
            }
            // Service and configuration failures are logged as errors, but no retry is triggered
            // here.
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED,
            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE,
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE,
            BillingClient.BillingResponseCode.ITEM_UNAVAILABLE,
            BillingClient.BillingResponseCode.DEVELOPER_ERROR,
            BillingClient.BillingResponseCode.ERROR -> {
                Logger.writer.log(
                    "onSkuDetailsResponse: $responseCode ${billingResult.debugMessage}"
                )
            }
            BillingClient.BillingResponseCode.USER_CANCELED,
            BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED,
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED,
            BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> {
                Logger.writer.warn(
                    "onSkuDetailsResponse: $responseCode ${billingResult.debugMessage}"
                )
            }
            else -> {}
        }
        // Runs after every response so a waiting receiver can continue even when loading failed.
        applicationInfo.dispatcher.launch {
            productDetailsChannel.trySend(Unit)
        }
    }

    /**
     * Collectors receive only emissions made after they subscribe, since the flow keeps no replay.
     */
    fun getTransactionsFlow(): SharedFlow<List<GoogleTransactionBody>> {
        return transactionsFlow.asSharedFlow()
    }

    /**
     * Uses the first offer of the stored product details. Nothing is launched when the details
     * have not arrived yet, so this must run after the product-details response for that id.
     */
    fun launchBillingFlow(
        activity: Activity,
        productId: String
    ) {
        val skuDetails = productDetailsMap[productId]
        val offerToken = skuDetails?.subscriptionOfferDetails?.get(0)?.offerToken
        if (skuDetails != null) {
            val productDetailsParamsList =
                listOf(
                    // retrieve a value for "productDetails" by calling queryProductDetailsAsync()
                    offerToken?.let {
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(skuDetails)
                            .setOfferToken(offerToken)
                            .build()
                    }
                )

            // Launch the billing flow
            val billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build()

            // An OK result only means the billing screen opened; the purchase outcome arrives
            // later in onPurchasesUpdated.
            val billingResult = billingClient.launchBillingFlow(activity, billingFlowParams)
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                applicationInfo.dispatcher.launch {
                    loadingState.emit(true)
                }
            } else {
                Logger.writer.log("Billing failed: + ${billingResult.debugMessage}")
            }
        } else {
            Logger.writer.log("SkuDetails not found for: $productId")
        }
    }

    override fun onBillingServiceDisconnected() {
        Logger.writer.log("onBillingServiceDisconnected")
        retryBillingServiceConnectionWithExponentialBackoff()
    }

    /**
     * On success, the backoff resets to 1000 ms and product details are requested; any other code
     * schedules another connection attempt.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        Logger.writer.log("onBillingSetupFinished: $responseCode $debugMessage")
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            retryDelayMillis = 1000L
            querySkuDetails()
        } else {
            retryBillingServiceConnectionWithExponentialBackoff()
        }
    }

    /**
     * Translates purchase results into emissions and decides whether the loading state should be
     * cleared.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        // This becomes false only when OK arrives with a non-null list. In that case the loading
        // state stays true after the purchases are emitted; every other outcome clears it.
        var doWeFinishProcess = true
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                if (purchases != null) {
                    processPurchaseList(purchases)
                    doWeFinishProcess = false
                } else {
                    Logger.writer.log("Null Purchase List Returned from OK response!")
                }
            }
            BillingClient.BillingResponseCode.DEVELOPER_ERROR -> {
                Logger.writer.log(
                    "onPurchasesUpdated: Developer error means that Google Play " +
                            "does not recognize the configuration. If you are just getting started, " +
                            "make sure you have configured the application correctly in the " +
                            "Google Play Console. The SKU product ID must match and the APK you " +
                            "are using must be signed with release keys."
                )
            }
            // Instead of using the callback's list, this branch queries owned subscriptions again
            // and emits at most one matching purchase, or an empty list.
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                Logger.writer.log("onPurchasesUpdated: The user already owns this item")
                applicationInfo.dispatcher.launch {
                    processPurchaseList(getPurchasesForSkus(listOfProductIds))
                }
            }
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                Logger.writer.log("onPurchasesUpdated: User canceled the purchase")
            }
            else -> {
                Logger.writer.log(
                    "BillingResult [" + billingResult.responseCode + "]: " + billingResult.debugMessage
                )
            }
        }
        if (doWeFinishProcess) {
            applicationInfo.dispatcher.launch {
                loadingState.emit(false)
            }
        }
    }

    /**
     * Emits every subscription purchase the client reports, without filtering by the configured
     * ids. A nonzero response code is only logged, and nothing is emitted in that case.
     */
    suspend fun refreshPurchases() {
        Logger.writer.log("refresh purchases started")
        val params = QueryPurchasesParams.newBuilder().setProductType("subs")
        val result = billingClient.queryPurchasesAsync(params.build())
        val billingResult = result.billingResult
        if (billingResult.responseCode != 0) {
            Logger.writer.log("Problem getting subscriptions ->:  " + billingResult.debugMessage)
        } else {
            Logger.writer.log("getting subscriptions  ->" + result.purchasesList)
            processPurchaseList(result.purchasesList)
        }
        Logger.writer.log("refresh purchases finished")
    }

    /**
     * This is the entry point: it stores the ids and seeds the map before starting the connection,
     * because the setup callback queries details using these ids.
     */
    fun setListOfProductIds(listProductIds: List<String>) {
        listOfProductIds = listProductIds
        initializeProductMap(listProductIds)
        // start billing connection
        billingClient.startConnection(this)
    }

    /**
     * productId and groupId both take the first product id of the purchase. The remaining
     * app-specific fields are fixed to null or false, so their values must be supplied elsewhere.
     */
    private fun Purchase.toGoogleTransactionBody(): GoogleTransactionBody {
        return GoogleTransactionBody(
            orderId = this.orderId,
            packageName = this.packageName,
            productId = this.products[0],
            groupId = this.products[0],
            purchaseTime = this.purchaseTime,
            quantity = this.quantity,
            purchaseToken = this.purchaseToken,
            purchaseState = this.purchaseState,
            isAcknowledged = this.isAcknowledged,
            isAutoRenewing = this.isAutoRenewing,
            usedEventId = null,
            usedAccessCodeId = null,
            usedWinbackId = null,
            winbackPartnerId = null,
            winbackHubPartnerName = null,
            isOfferRevampFlow = false,
        )
    }

    /**
     * Offer details are converted one by one in their original order, which keeps index 0 the same
     * offer that the trial check inspects.
     */
    private fun ProductDetails.toBillingProductDetails(): BillingProductDetails {
        return BillingProductDetails(
            productId = this.productId,
            title = this.title,
            name = this.name,
            description = this.description,
            subscriptionOfferDetails = this.subscriptionOfferDetails?.map { it.toBillingSubscriptionOfferDetail() },
        )
    }

    /**
     * Pricing phases are mapped in list order, so a free or discounted phase keeps its position
     * before the regular price.
     */
    private fun ProductDetails.SubscriptionOfferDetails.toBillingSubscriptionOfferDetail(): BillingSubscriptionOfferDetail {
        return BillingSubscriptionOfferDetail(
            basePlanId = this.basePlanId,
            offerIdToken = this.offerToken,
            offerId = this.offerId,
            pricingPhases = this.pricingPhases.pricingPhaseList.map { it.toBillingPricingPhase() }
        )
    }

    /**
     * The billing period string from the library is not copied as is; it is converted through
     * BillingProductDetails.subscriptionPeriod. The price in micros, the currency, the formatted
     * price and the cycle count pass through unchanged.
     */
    private fun ProductDetails.PricingPhase.toBillingPricingPhase(): BillingPricingPhase {
        return BillingPricingPhase(
            priceAmountMicros = this.priceAmountMicros,
            priceCurrencyCode = this.priceCurrencyCode,
            formattedPrice = this.formattedPrice,
            billingPeriod = BillingProductDetails.subscriptionPeriod(this.billingPeriod),
            billingCycleCount = this.billingCycleCount
        )
    }
}
