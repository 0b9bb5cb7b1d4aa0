package co.belrovel.android.billing.ui

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.di.RetrofitModule
import app.paywall.mvi.PaywallEffect
import co.belrovel.android.abtesting.domain.ABTestingHandler
import co.belrovel.android.abtesting.domain.ABTestingRepository
import co.belrovel.android.billing.SubscriptionManager
import co.belrovel.android.domain.handlers.TrackingHandler
import co.belrovel.android.domain.handlers.StandInHandlers
import co.belrovel.android.domain.handlers.none
import co.belrovel.android.networking.CredentialsTestApp
import co.belrovel.android.networking.StandInBackend
import co.belrovel.android.networking.repository.BillingRepositoryImpl
import co.belrovel.android.networking.repository.UserSubscriptionsRepository
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import network.ApiService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The subscription paywall against the stand-in server, with the real Play Billing client, which
 * finds no Play Store here: a purchase the store reports is checked by the server, which answers
 * unpaid unless the test granted a subscription. (The offers it shows: DefaultDeeplinkHandlerGateTest.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CredentialsTestApp::class)
class SubscriptionPaywallStandInTest {
    private lateinit var backend: StandInBackend
    private lateinit var billing: SubscriptionManager
    private lateinit var viewModel: SubscriptionPaywallViewModel

    @Before
    fun setUp() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<Application>()
        backend = StandInBackend(app)
        backend.signIn("reader@example.com", "secret123")
        val handlers = StandInHandlers(backend)
        val paymentApi = RetrofitModule.providePaymentRetrofit(backend.authenticatedClient, backend.resolver)
            .create(ApiService::class.java)
        billing = SubscriptionManager(app)
        viewModel = SubscriptionPaywallViewModel(
            handlers.appConfig, SavedStateHandle(), billing, BillingRepositoryImpl(paymentApi), handlers.offers, handlers.user,
            none<TrackingHandler>(), ABTestingHandler(ABTestingRepository(backend.users(), backend.cache)),
        )
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun aPurchaseStaysUnpaid() = runBlocking {
        // The store reports a purchase; the server, not granted, answers it unpaid.
        val effects = mutableListOf<PaywallEffect>()
        val collecting = launch { viewModel.oneTimeEvents.collect { effects += it } }
        billing.onPurchasesUpdated(
            BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
            listOf(Purchase(PURCHASE, "")),
        )
        awaitMain { effects.isNotEmpty() }
        collecting.cancel()

        assertEquals(listOf<PaywallEffect>(PaywallEffect.ShowError), effects)
        assertFalse(viewModel.uiState.value.purchaseLoading)
        val subscriptions = UserSubscriptionsRepository(backend.users(), backend.cache).getUserSubscriptions().last()
        assertTrue(subscriptions.isNullOrEmpty())
    }

    /** Runs the main looper until the condition holds (the view model's work runs there). */
    private suspend fun awaitMain(condition: () -> Boolean) = withTimeout(15_000) {
        while (!condition()) {
            shadowOf(Looper.getMainLooper()).idle()
            kotlinx.coroutines.delay(20)
        }
    }

    private companion object {
        const val PURCHASE = """{"orderId":"GPA.0000-0000-0000-00001","packageName":"fr.dratetro",
            "productId":"standin.group","purchaseTime":1765843200000,"purchaseState":0,
            "purchaseToken":"token-1","quantity":1,"acknowledged":false,"autoRenewing":true}"""
    }
}
