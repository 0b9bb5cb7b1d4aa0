package co.belrovel.android.features.offer

import android.app.Application
import android.content.Intent
import android.view.View
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.allViews
import androidx.test.core.app.ApplicationProvider
import co.belrovel.android.billing.ui.SubscriptionPaywallActivity
import co.belrovel.android.features.catalog.CatalogFragment
import co.belrovel.android.model.OfferContextType
import co.belrovel.android.networking.StandInBackend
import co.belrovel.android.networking.findClickable
import co.belrovel.android.networking.shownTexts
import co.belrovel.android.networking.waitForValue
import com.google.android.material.bottomnavigation.BottomNavigationView
import fr.dratetro.R
import fr.dratetro.activity.home.RootActivity
import fr.dratetro.useCases.splash.SplashScreenActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The sticky offer banner: a signed-in reader without a subscription, started from the launcher, sees the offer above
 * the catalog tab; its button opens the paywall (for reading an issue, as the catalog opens it).
 */
@RunWith(RobolectricTestRunner::class)
class StickyOfferBannerTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * A new backend is made before each test and stopped after it.
     */
    private lateinit var backend: StandInBackend

    @Before
    fun pointAppAtServer() { backend = StandInBackend(app) }

    @After
    fun stopServer() = backend.stop()

    @Test
    fun aReaderWithoutSubscriptionSeesTheOfferAboveTheCatalogAndOpensThePaywall() {
        // Signing in comes first, so the splash screen starts with a reader already signed in.
        runBlocking { backend.signIn("reader@example.com", "secret123") }
        Robolectric.buildActivity(SplashScreenActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        waitForValue { findClickable(app.getString(R.string.cookies_banner_accept)) }!!
            .config[SemanticsActions.OnClick].action!!.invoke()
        // Robolectric only records the splash's startActivity, so the root activity is built here
        // from the recorded intent.
        val root = Robolectric.buildActivity(RootActivity::class.java, waitForValue { started(RootActivity::class.java.name) }).setup().get()
        root.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId = R.id.catalogFragment
        // Selecting the tab does not switch fragments at once, so this waits until the catalog is
        // current, added and not hidden.
        val catalog = waitForValue { (root.currentFragment as? CatalogFragment)?.takeIf { it.isAdded && !it.isHidden } }!!

        val message = app.getString(R.string.sticky_offer_message)
        val cta = app.getString(R.string.sticky_offer_cta)
        waitForValue { shownTexts(catalog.requireView()).takeIf { message in it } }
        // The check is repeated after the wait, so a timeout fails with the texts that were shown
        // as its message.
        assertTrue(shownTexts(catalog.requireView()).toString(), message in shownTexts(catalog.requireView()))

        clickableIn(catalog.requireView(), cta)!!.config[SemanticsActions.OnClick].action!!.invoke()
        val paywall = waitForValue { started(SubscriptionPaywallActivity::class.java.name) }
        assertNotNull(paywall)
        assertEquals(OfferContextType.IssueRead, paywall!!.getSerializableExtra("extra_context_type"))
    }

    /** The clickable Compose node showing [text] under [view] (the tabs kept hidden hold banners of their own). */
    private fun clickableIn(view: View, text: String): SemanticsNode? {
        fun search(node: SemanticsNode): SemanticsNode? {
            val shown = node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true
            if (shown && node.config.getOrNull(SemanticsActions.OnClick) != null) return node
            // The return inside the inline forEach leaves search itself, handing back the first
            // match found depth first.
            node.children.forEach { child -> search(child)?.let { return it } }
            return null
        }
        // rootSemanticsNode is the merged tree, so a button's label text counts as the button's
        // own text.
        return view.allViews.filterIsInstance<ViewRootForTest>().firstNotNullOfOrNull { search(it.semanticsOwner.rootSemanticsNode) }
    }

    /**
     * Every nextStartedActivity call removes one recorded intent until none are left, so intents
     * ahead of a match are dropped for good; the result is null when no intent matches.
     */
    private fun started(name: String): Intent? =
        generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == name }
}
