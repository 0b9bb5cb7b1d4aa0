package co.belrovel.android.billing.ui

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.offer.SubscriptionOffer
import app.offer.SubscriptionsState
import co.belrovel.android.networking.StandInBackend
import co.belrovel.android.networking.findClickable
import co.belrovel.android.networking.repository.UserSubscriptionsRepository
import co.belrovel.android.networking.shownTexts
import co.belrovel.android.networking.waitForValue
import dagger.hilt.android.EntryPointAccessors
import di.module.DomainModule
import fr.dratetro.R
import fr.dratetro.activity.home.RootActivity
import fr.dratetro.useCases.payment.LKPaymentSuccessActivity
import fr.dratetro.useCases.splash.SplashScreenActivity
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Job 1 of the paywall: an article link, opened from the launcher by a signed-in reader without a subscription, shows
 * the paywall with the plans of the server's offers at the Play Store's prices (the Play Store stand-in on this
 * machine); buying ends unpaid (Play's sheet is cancelled) and the reader stays without access; once the test grants
 * the Play purchase, buying finds it owned, the app restores it, the server validates it and the reader has access.
 */
@RunWith(RobolectricTestRunner::class)
class SubscriptionPaywallPurchaseTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var backend: StandInBackend

    @Before
    fun pointAppAtServer() { backend = StandInBackend(app) }

    @After
    fun stopServer() = backend.stop()

    @Test
    fun articleLinkPaywallSellsThePlansAndGrantsAccessOnceBought() {
        val paywall = openPaywall("https://articles.newsapp.example/a1011-1")
        val viewModel = ViewModelProvider(paywall)[SubscriptionPaywallViewModel::class.java]
        val offers = waitForValue { (viewModel.uiState.value.subscriptionsState as? SubscriptionsState.Loaded)?.subscriptions }
        assertNotNull(viewModel.uiState.value.subscriptionsState.toString(), offers)
        // The offers of the reader's store, each of its plans priced by the store: the yearly plan with its free month.
        val prices = offers!!.associate { it.subscriptionPlan.basePlanId to it.subscriptionPlan.pricingPhases.map { p -> p.formattedPrice } }
        assertTrue("$prices", "standin.yearly" in prices)
        prices.forEach { (plan, phases) -> assertEquals(plan, PLAY_PRICES[plan], phases) }
        assertTrue(offers.any { it is SubscriptionOffer.WithTrial })
        waitForValue { shownTexts(paywall.window.decorView).takeIf { shown -> shown.any { "99.99" in it } } }
        val shown = shownTexts(paywall.window.decorView)
        assertTrue("$shown", prices.values.flatten().filter { it != "$0.00" }.all { price -> shown.any { price in it } })
        // Every text is filled in: no format placeholder shows as it is (the plans' period labels read without arguments).
        assertTrue("$shown", shown.none { "%" in it })

        // Buying the first plan: Play's sheet is cancelled, nothing is validated, the reader has no access.
        buy()
        waitForValue { backend.server.playCheckouts().takeIf { it.isNotEmpty() } }
        assertEquals(listOf(offers.first().subscriptionPlan.basePlanId), backend.server.playCheckouts())
        val userHandler = EntryPointAccessors.fromApplication(app, DomainModule.UserHandlerProvider::class.java).getUserHandler()
        assertFalse(userHandler.isPremium() && userHandler.isTrial())
        assertTrue(subscriptions().isEmpty())

        // The Play account now holds the subscription: buying again restores it, the server validates it.
        backend.server.grantPlayPurchase("standin.group")
        buy()
        waitForValue { (userHandler.isPremium() && userHandler.isTrial()).takeIf { it } }
        assertTrue(userHandler.isPremium() && userHandler.isTrial())
        assertEquals(1, subscriptions().size)
        val next = waitForValue { shadowOf(app).nextStartedActivity }
        assertEquals(LKPaymentSuccessActivity::class.java.name, next?.component?.className)
    }

    /** The reader's subscriptions as the server lists them. */
    private fun subscriptions() = runBlocking {
        UserSubscriptionsRepository(backend.users(), backend.cache).getUserSubscriptions().last().orEmpty()
    }

    private fun buy() {
        val button = waitForValue { findClickable(app.getString(R.string.subscribe_button)) }
        assertNotNull(button)
        button!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** Signs the reader in, opens [link] from the launcher, accepts the cookies, and opens the paywall the root screen starts. */
    private fun openPaywall(link: String): SubscriptionPaywallActivity {
        runBlocking { backend.signIn("reader@example.com", "secret123") }
        val view = Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClassName(app, SplashScreenActivity::class.java.name)
        Robolectric.buildActivity(SplashScreenActivity::class.java, view).setup()
        waitForValue { findClickable(app.getString(R.string.cookies_banner_accept)) }!!
            .config[SemanticsActions.OnClick].action!!.invoke()
        val root = waitForValue { started(RootActivity::class.java.name) }!!
        Robolectric.buildActivity(RootActivity::class.java, root).setup()
        val paywall = waitForValue { started(SubscriptionPaywallActivity::class.java.name) }!!
        return Robolectric.buildActivity(SubscriptionPaywallActivity::class.java, paywall).setup().get()
    }

    private companion object {
        /** The store's prices of the base plans (stubs/server/data/play-prices.json), phase by phase. */
        val PLAY_PRICES = mapOf(
            "standin.monthly" to listOf("$9.99"),
            "standin.yearly" to listOf("$0.00", "$99.99"),
            "standin.news.monthly" to listOf("$4.99"),
        )
    }

    private fun started(name: String): Intent? =
        generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == name }
}
