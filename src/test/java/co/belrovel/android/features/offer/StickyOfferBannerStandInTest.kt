package co.belrovel.android.features.offer

import android.app.Application
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.Text
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.analytics.AnalyticScreens
import co.belrovel.android.AppSettings
import co.belrovel.android.analytics.AnalyticScreen
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.domain.handlers.StandInHandlers
import co.belrovel.android.domain.handlers.TrackingHandler
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl
import co.belrovel.android.domain.handlers.none
import co.belrovel.android.handlers.ProfileHandler
import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.networking.CredentialsTestApp
import co.belrovel.android.networking.StandInBackend
import co.belrovel.android.networking.repository.UserRepository
import co.belrovel.android.networking.repository.UserSubscriptionsRepository
import co.belrovel.android.networking.waitFor
import co.belrovel.android.preferences.UserSubscriptionsStore
import fr.dratetro.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import partner.PartnerProvider

/**
 * The offer banner the catalog, explore and library tabs show above their blocks: a signed-in reader
 * without a subscription, for whom the stand-in server has offers, sees it above the tab's content,
 * and its button records the click and opens the offer.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CredentialsTestApp::class)
class StickyOfferBannerStandInTest {

    @Test
    fun aReaderWithoutSubscriptionSeesTheOfferAboveTheTab() = runBlocking {
        val backend = StandInBackend(ApplicationProvider.getApplicationContext<Application>())
        try {
            backend.signIn("reader@example.com", "secret123")
            val handlers = StandInHandlers(backend)
            val noProfiles = object : ProfileHandler by none<ProfileHandler>() {
                override suspend fun fetchProfiles(cacheStrategy: CacheStrategy) =
                    flowOf(ProfileHandler.ProfileResult.Available(emptyList()))
            }
            val settings = object : AppSettings by none<AppSettings>() {
                override val dispatcher = CoroutineScope(Dispatchers.Unconfined)
            }
            val user = UserHandlerImpl(
                backend.credentials, UserSubscriptionsStore(backend.credentials), backend.preferences,
                UserRepository(backend.users(), backend.cache), UserSubscriptionsRepository(backend.users(), backend.cache),
                handlers.appConfig, handlers.offers, settings, none<PartnerProvider>(), noProfiles, none(),
            )
            val clicked = mutableListOf<String>()
            val tracking = object : TrackingHandler by none<TrackingHandler>() {
                override fun trackActionClicked(internalLocation: AnalyticScreen, label: String) {
                    clicked += "${internalLocation.value}: $label"
                }
            }
            // What the app does for a reader without a subscription: it loads the user and the offers.
            user.fetchUser()
            handlers.offers.fetchOffers()
            val viewModel = StickyOfferViewModel(user, handlers.offers, tracking)
            var offerOpened = false
            val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
            activity.setContent {
                AppTheme {
                    StickyOfferBannerWithContent(
                        fromScreen = AnalyticScreens.catalogScreen,
                        viewModel = viewModel,
                        clickOnSubscribe = { offerOpened = true },
                    ) { Text("catalog blocks") }
                }
            }
            val message = activity.getString(R.string.sticky_offer_message)
            val cta = activity.getString(R.string.sticky_offer_cta)
            waitFor { message in texts(activity.window.decorView) }
            val shown = texts(activity.window.decorView)
            assertTrue("$shown; ${user.observeUserState().value}; ${handlers.offers.getOffersFlow().value}",
                shown.containsAll(listOf(message, cta, "catalog blocks")))

            clickable(activity.window.decorView, cta)!!.config[SemanticsActions.OnClick].action!!.invoke()
            waitFor { offerOpened }
            assertTrue(offerOpened)
            assertEquals(listOf("Catalog: $cta"), clicked)
        } finally {
            backend.stop()
        }
    }

    private fun roots(view: View): List<SemanticsNode> = when {
        view is ViewRootForTest -> listOf(view.semanticsOwner.unmergedRootSemanticsNode)
        view is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    private fun texts(view: View) = roots(view).flatMap { it.all() }.flatMap { it.text() }

    /** The clickable node that holds [label] (a button and its text). */
    private fun clickable(view: View, label: String) = roots(view).flatMap { it.all() }
        .firstOrNull { node -> node.config.getOrNull(SemanticsActions.OnClick) != null && node.all().any { label in it.text() } }
}
