package deeplink

import android.app.Application
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.core.view.allViews
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import co.belrovel.android.billing.ui.SubscriptionPaywallActivity
import co.belrovel.android.features.issuePage.IssuePageActivity
import co.belrovel.android.model.OfferContextType
import co.belrovel.android.networking.StandInBackend
import co.belrovel.android.networking.findClickable
import co.belrovel.android.networking.shownTexts
import co.belrovel.android.networking.screenTexts
import co.belrovel.android.networking.waitOnBothClocks
import com.evdarix.onereader.feature.article.BaseArticleFragment
import dagger.hilt.android.EntryPointAccessors
import di.module.DomainModule
import fr.dratetro.R
import fr.dratetro.activity.home.RootActivity
import fr.dratetro.onereader.CustomOneReaderArticlesActivity
import fr.dratetro.useCases.homepage.ExploreFragment
import fr.dratetro.useCases.searchRoot.LKSearchActivity
import fr.dratetro.useCases.searchRoot.SearchRootFragment
import fr.dratetro.useCases.searchRoot.search.LKSearchViewModel
import fr.dratetro.useCases.splash.SplashScreenActivity
import java.time.Duration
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/**
 * A link opened on the device, as the manifest routes it to the launcher: the splash keeps it, hands it to the root
 * screen, whose deep-link handler opens the link's screen: a publication's latest issue, a search with its query, the
 * explore tab, and, for an audio or an article link and a signed-in reader without a subscription, the paywall (on the
 * offers of the reader's country); an article link passes the same gate to the article reader once the reader has a
 * subscription, which shows the article: its title below the toolbar, its listen button with its word; for an article
 * that the server doesn't have, it shows the generic error's toast.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DeepLinkFromLauncherTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var backend: StandInBackend

    @Before
    fun pointAppAtServer() { backend = StandInBackend(app) }

    @After
    fun stopServer() = backend.stop()

    /** Signs the reader in, opens [link] as Android does (the activity its filters name), answers the cookie banner unless [consent] was given. */
    private fun openLink(link: String, consent: Boolean = true): RootActivity {
        runBlocking { backend.signIn("reader@example.com", "secret123") }
        val view = Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.packageName)
        val launcher = app.packageManager.resolveActivity(view, 0)!!.activityInfo.name
        assertEquals(SplashScreenActivity::class.java.name, launcher)
        Robolectric.buildActivity(SplashScreenActivity::class.java, view.setClassName(app, launcher)).setup()
        if (consent) {
            var accept: SemanticsNode? = null
            waitFor { findClickable(app.getString(R.string.cookies_banner_accept)).also { accept = it } != null }
            accept!!.config[SemanticsActions.OnClick].action!!.invoke()
        }
        val root = waitForStarted(RootActivity::class.java.name)
        assertEquals(link, root.dataString)
        return Robolectric.buildActivity(RootActivity::class.java, root).setup().get()
    }

    /** The next screen started of class [name] (the root screen may start others first, as the tutorial). */
    private fun waitForStarted(name: String): Intent {
        var found: Intent? = null
        waitFor {
            generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == name }
                ?.also { found = it } != null
        }
        val shown = screenTexts()
        return found ?: throw AssertionError("$name not started; shown: $shown")
    }

    /** Runs the main looper (its clock too: the splash waits 3 s) and the app's background work until [done] (30 s of each clock). */
    private fun waitFor(done: () -> Boolean) = waitOnBothClocks({ shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }, done)

    @Test
    fun publicationLinkOpensItsLatestIssue() {
        openLink("https://newsapp.example/publication/102")
        val issuePage = Robolectric.buildActivity(IssuePageActivity::class.java, waitForStarted(IssuePageActivity::class.java.name)).setup().get()
        val expected = listOf("Cuisine et Saveurs n°1003", "Cuisine et Saveurs")
        waitFor { shownTexts(issuePage.window.decorView).containsAll(expected) }
        val shown = shownTexts(issuePage.window.decorView)
        assertTrue("$shown", shown.containsAll(expected))
    }

    @Test
    fun searchLinkSearchesItsQuery() {
        openLink("belrovel://search/budget")
        val search = Robolectric.buildActivity(LKSearchActivity::class.java, waitForStarted(LKSearchActivity::class.java.name)).setup().get()
        val results = ViewModelProvider(search)[LKSearchViewModel::class.java]
        fun titles() = results.searchState.articles.articles.map { it.title.orEmpty() }
        waitFor { titles().isNotEmpty() }
        assertTrue("${titles()}", titles().isNotEmpty() && titles().all { it.contains("budget", ignoreCase = true) })
        val root = search.supportFragmentManager.fragments.single() as SearchRootFragment
        assertEquals("budget", root.searchFragment!!.requireView().findViewById<EditText>(R.id.search_bar_edit_text)!!.text.toString())
    }

    @Test
    fun exploreLinkSelectsTheExploreTab() {
        val root = openLink("belrovel://explore")
        waitFor { root.currentFragment is ExploreFragment }
        assertTrue("${root.currentFragment}", root.currentFragment is ExploreFragment)
    }

    @Test
    fun audioLinkOpensThePaywallForAReaderWithoutSubscription() {
        openLink("https://articles.newsapp.example/a1011-1/audio")
        val started = waitForStarted(SubscriptionPaywallActivity::class.java.name)
        assertEquals(OfferContextType.AudioListen, started.getSerializableExtra("extra_context_type"))
        val paywall = Robolectric.buildActivity(SubscriptionPaywallActivity::class.java, started).setup().get()
        waitFor { app.getString(R.string.title_audio_listen) in shownTexts(paywall.window.decorView) }
        assertNotNull(shownTexts(paywall.window.decorView).find { it == app.getString(R.string.title_audio_listen) })
    }

    @Test
    fun articleLinkOpensThePaywallForAReaderWithoutSubscription() {
        openLink("https://articles.newsapp.example/a1011-1")
        val started = waitForStarted(SubscriptionPaywallActivity::class.java.name)
        assertEquals(OfferContextType.ArticleRead, started.getSerializableExtra("extra_context_type"))
        val paywall = Robolectric.buildActivity(SubscriptionPaywallActivity::class.java, started).setup().get()
        waitFor { app.getString(R.string.title_article_read) in shownTexts(paywall.window.decorView) }
        assertTrue(app.getString(R.string.title_article_read) in shownTexts(paywall.window.decorView))
        // The server's offers are the reader's now: the first one of the device's country (US) limits the locales to its bundle's.
        val userHandler = EntryPointAccessors.fromApplication(app, DomainModule.UserHandlerProvider::class.java).getUserHandler()
        fun bundleLocales() = userHandler.isLocaleSupported("en-US") && !userHandler.isLocaleSupported("de-DE")
        waitFor { bundleLocales() }
        assertTrue(bundleLocales())
    }

    @Test
    fun articleLinkOpensTheReaderForASubscriber() {
        backend.server.grantSubscription("reader@example.com")
        openLink("https://articles.newsapp.example/a1011-1")
        val started = waitForStarted(CustomOneReaderArticlesActivity::class.java.name)
        assertEquals("a1011-1", started.getStringExtra("currentArticleId"))
        val reader = Robolectric.buildActivity(CustomOneReaderArticlesActivity::class.java, started).setup().get()
        fun texts() = reader.window.decorView.allViews.filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }.toList()
        waitFor { "Le budget voté au parlement" in texts() }
        assertTrue("${texts()}", "Le budget voté au parlement" in texts() && app.getString(R.string.fallback_title) !in texts())
        // A paragraph of the article's body, on screen as the device lays it out.
        fun bodyShown() = reader.window.decorView.allViews.filterIsInstance<TextView>()
            .any { it.isShown && it.getGlobalVisibleRect(Rect()) && it.text.startsWith("Stand-in text for local runs.") }
        waitFor { bodyShown() }
        assertTrue("${texts()}", bodyShown())
        // The title shows below the toolbar as the page opens, and the listen button has its word as its neighbours.
        val title = reader.window.decorView.allViews.filterIsInstance<TextView>()
            .first { it.id == R.id.article_header_title && it.isShown && it.text.toString() == "Le budget voté au parlement" }
        val shown = Rect()
        val appBar = Rect()
        assertTrue(title.getGlobalVisibleRect(shown))
        reader.supportFragmentManager.fragments.filterIsInstance<BaseArticleFragment>().first().toolbar!!.appBar.getGlobalVisibleRect(appBar)
        assertTrue("$shown under $appBar", shown.top >= appBar.bottom)
        val listen = reader.findViewById<TextView>(R.id.listen_button)!!
        assertTrue("${listen.text}", listen.isShown && listen.text.toString() == app.getString(R.string.listen))
        // A link to an article that the server doesn't have: the failed load is reported as the generic error's toast.
        openLink("https://articles.newsapp.example/a9999-9", consent = false)
        val missing = waitForStarted(CustomOneReaderArticlesActivity::class.java.name)
        Robolectric.buildActivity(CustomOneReaderArticlesActivity::class.java, missing).setup()
        waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.generic_error) }
        assertEquals(app.getString(R.string.generic_error), ShadowToast.getTextOfLatestToast())
    }
}
