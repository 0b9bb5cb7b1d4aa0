package deeplink

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.lifecycle.ViewModelProvider
import app.di.providers.HandlerModule
import app.navigation6.PaymentNavigator
import app.offer.SubscriptionsState
import app.navigation6.SubscriptionPaywallNavigator
import co.belrovel.android.billing.ui.SubscriptionPaywallActivity
import co.belrovel.android.billing.ui.SubscriptionPaywallViewModel
import co.belrovel.android.domain.deeplink.DeeplinkCallback
import co.belrovel.android.domain.deeplink.LKDeepLink
import co.belrovel.android.model.OfferContextType
import co.belrovel.android.networking.StandInBackend
import co.belrovel.android.networking.shownTexts
import co.belrovel.android.networking.waitFor
import dagger.hilt.android.EntryPointAccessors
import di.module.DomainModule
import fr.dratetro.R
import fr.dratetro.useCases.searchRoot.LKSearchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * An article link, handed to the deep-link handler that DeeplinkModule gives a screen of the app (here the search
 * screen), with the app's own graph against the stand-in server: a reader who is neither premium nor in trial (nobody
 * signed in) gets the paywall, opened for reading an article, and not the article; the paywall then opens for it on
 * the server's offers, which the root screen's opening fetched, priced by the Play Store stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class DefaultDeeplinkHandlerGateTest {

    @Test
    fun articleLinkOpensThePaywallForAReaderWithoutAccess() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val backend = StandInBackend(app)
        try {
            val activity = Robolectric.buildActivity(LKSearchActivity::class.java).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            val userHandler = EntryPointAccessors.fromApplication(app, DomainModule.UserHandlerProvider::class.java).getUserHandler()
            assertFalse(userHandler.isPremium() || userHandler.isTrial())
            // The root screen opened before (RootViewModel reports it to the coordinator).
            EntryPointAccessors.fromApplication(app, HandlerModule.HandlerCoordinatorEntryPoint::class.java)
                .handlerCoordinator.onAppMoveToForeground()
            val handler = DeeplinkModule.provideDeeplinkHandler(
                activity, userHandler, HandlerModule.bindOfferNavigator(SubscriptionPaywallNavigator()),
            )
            var forwarded = false
            handler.deeplinkCallback = object : DeeplinkCallback {
                override fun handleDeeplinkCallback(deepLink: LKDeepLink) { forwarded = true }
            }
            shadowOf(activity).clearNextStartedActivities()

            assertTrue(handler is DefaultDeeplinkHandler)
            assertTrue(handler.handleUrl("https://articles.newsapp.example/fr/article-1"))

            val started = shadowOf(activity).nextStartedActivity
            assertEquals(SubscriptionPaywallActivity::class.java.name, started.component?.className)
            assertEquals(OfferContextType.ArticleRead, started.getSerializableExtra("extra_context_type"))
            assertFalse(forwarded)

            // The paywall opens from that intent, injected from the app's graph, its Hilt view model on the article's context.
            val controller = Robolectric.buildActivity(SubscriptionPaywallActivity::class.java, started).create()
            val paywall = controller.get()
            assertTrue(paywall.billingLegacyNavigator is PaymentNavigator)
            val viewModel = ViewModelProvider(paywall)[SubscriptionPaywallViewModel::class.java]
            assertEquals(OfferContextType.ArticleRead, viewModel.uiState.value.contextType)
            // The server's offers are the reader's now: the first one of the device's country (US) limits the locales to
            // its bundle's. The paywall has the Play Store (its stand-in here) price their plans and shows them.
            waitFor { viewModel.uiState.value.subscriptionsState is SubscriptionsState.Loaded }
            assertTrue(userHandler.isLocaleSupported("en-US") && !userHandler.isLocaleSupported("de-DE"))
            assertTrue((viewModel.uiState.value.subscriptionsState as SubscriptionsState.Loaded).subscriptions.isNotEmpty())
            controller.start().resume().visible()
            waitFor { shownTexts(paywall.window.decorView).any { "$" in it } }
            assertTrue(app.getString(R.string.title_article_read) in shownTexts(paywall.window.decorView))
        } finally {
            backend.stop()
        }
    }
}
