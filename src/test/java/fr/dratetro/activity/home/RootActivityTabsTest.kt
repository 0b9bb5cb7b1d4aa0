package fr.dratetro.activity.home

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.TextView
import analytics3.AnalyticsManager
import app.analytics.AnalyticsEventNames
import java.io.File
import java.time.Duration
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.core.view.allViews
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.uimodels2.ArticlesState
import app.uimodels2.PushSolicitationState
import co.belrovel.android.blocks.ui.Block
import co.belrovel.android.blocks.ui.BlocksFragment
import co.belrovel.android.blocks.ui.BlocksViewModel
import co.belrovel.android.features.catalog.CatalogFragment
import co.belrovel.android.networking.StandInBackend
import co.belrovel.android.networking.composeRoots
import co.belrovel.android.networking.findClickable
import co.belrovel.android.widgets.articles.MediumCardWidget
import com.segment.analytics.kotlin.core.Analytics
import com.segment.analytics.kotlin.core.BaseEvent
import com.segment.analytics.kotlin.core.TrackEvent
import com.segment.analytics.kotlin.core.platform.EventPlugin
import com.segment.analytics.kotlin.core.platform.Plugin
import com.google.android.material.bottomnavigation.BottomNavigationView
import fr.dratetro.R
import fr.dratetro.application.LKApplication
import fr.dratetro.useCases.homepage.ExploreFragment
import fr.dratetro.useCases.mocha.MyHomeFragment
import fr.dratetro.useCases.splash.SplashScreenActivity
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import co.belrovel.android.networking.waitOnBothClocks

/**
 * The main tab shell: a signed-in user goes from the launcher (the splash loads the user from the saved credentials) to
 * RootActivity, which shows its tabs and switches between them; the games tab (the stand-in's games are the remote
 * config's defaults) shows only to a user whose first locale is fr-FR; an app version newer than this one, released on
 * the server, is offered in the update dialog; My Home solicits notifications while the app may not post them.
 */
@RunWith(RobolectricTestRunner::class)
class RootActivityTabsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var backend: StandInBackend
    private lateinit var rootScreen: ActivityController<RootActivity>

    @Before
    fun pointAppAtServer() { backend = StandInBackend(app) }

    @After
    fun stopServer() = backend.stop()

    /** Signs [email] in, then starts the launcher, answers the cookie banner and starts the screen it opens. */
    private fun startSignedIn(email: String, password: String): RootActivity {
        runBlocking { backend.signIn(email, password) }
        Robolectric.buildActivity(SplashScreenActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        var accept: SemanticsNode? = null
        waitFor { findClickable(app.getString(R.string.cookies_banner_accept)).also { accept = it } != null }
        accept!!.config[SemanticsActions.OnClick].action!!.invoke()
        var next: Intent? = null
        waitFor { shadowOf(app).nextStartedActivity?.also { next = it } != null }
        assertEquals(RootActivity::class.java.name, next?.component?.className)
        rootScreen = Robolectric.buildActivity(RootActivity::class.java, next)
        return rootScreen.setup().get().also { settle(10) }
    }

    private fun RootActivity.select(tab: Int): Fragment? {
        tabs.selectedItemId = tab
        settle()
        return currentFragment?.takeIf { it.isAdded && !it.isHidden }
    }

    /** Runs the main looper (its clock too: the splash waits 3 s) and the app's background work until [done] (30 s of each clock). */
    private fun waitFor(done: () -> Boolean) = waitOnBothClocks({ shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }, done)

    /** The same for [seconds] of the looper's clock (half as long in real time). */
    private fun settle(seconds: Int = 1) = repeat(seconds * 10) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(50)
    }

    /** The texts of the dialog on screen, if any. */
    private fun dialogTexts(): List<String> = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView
        ?.allViews?.filterIsInstance<TextView>()?.map { it.text.toString() }?.toList().orEmpty()

    private val RootActivity.tabs get() = findViewById<BottomNavigationView>(R.id.bottom_navigation)!!
    /** The blocks My Home's block lists hold now, sections opened up. */
    private fun MyHomeFragment.shownBlocks() = childFragmentManager.fragments.filterIsInstance<BlocksFragment>().flatMap { blocks ->
        ViewModelProvider(blocks)[BlocksViewModel::class.java].blocksFlow.replayCache.flatten()
            .flatMap { (it.content as? Block.Section)?.uiModels ?: listOf(it) }
    }

    private fun RootActivity.showsGamesTab() = tabs.menu.findItem(R.id.gamesFragment).isVisible

    @Test
    fun signedInUserSeesTheTabsAndSwitchesBetweenThem() {
        // reader@example.com reads in fr-FR.
        val root = startSignedIn("reader@example.com", "secret123")
        assertTrue(root.showsGamesTab())
        val shown = root.tabs.menu.children.filter { it.isVisible }.map { it.title.toString() }.toList()
        assertTrue(shown.toString(), shown.containsAll(listOf(R.string.root_tab_home, R.string.explore_title, R.string.catalogue_title, R.string.library_title).map(app::getString)))
        assertTrue(root.currentFragment is MyHomeFragment)
        assertFalse(dialogTexts().contains(app.getString(R.string.update_version_title)))
        // The tabs end the first start: the next one keeps the store chosen.
        assertFalse(runBlocking { (app as LKApplication).dataStore.freshInstall.first() })

        assertTrue(root.select(R.id.exploreFragment) is ExploreFragment)
        assertTrue(root.select(R.id.catalogFragment) is CatalogFragment)
        assertTrue(root.select(R.id.myHomeFragment) is MyHomeFragment)
    }

    @Test
    @Config(qualifiers = "h1600dp") // a tall screen, so that the articles block is laid out
    fun myHomeShowsTheCuratedArticlesOfTheSelectedStore() {
        // The newest article of the selected store: the reader's French store (1), which the fr-FR profile picks, or the
        // en-US device's (2), which the splash picks at a fresh install: the two picks race, and runs have shown either.
        val root = startSignedIn("reader@example.com", "secret123")
        val home = root.currentFragment as MyHomeFragment
        fun shownArticles() = home.shownBlocks()
            .flatMap { ((it.content as? Block.Articles)?.uiModel as? ArticlesState.Loaded)?.articles.orEmpty() }.map { it.title }
        waitFor {
            composeRoots() // My Home's lists are Compose pages: laid out as a frame would
            shownArticles().isNotEmpty()
        }
        assertTrue(shownArticles().firstOrNull() in setOf("Le prix de l'énergie en baisse", "Holiday travel reaches record"))
        // The article cards show each cover above its title, both inside the card.
        repeat(2) { home.view!!.allViews.filterIsInstance<ViewRootForTest>().forEach { it.measureAndLayoutForTest() }; settle() }
        val cards = home.view!!.allViews.filterIsInstance<MediumCardWidget>().filter { it.isShown }.toList()
        assertTrue(cards.isNotEmpty())
        for (card in cards) {
            val (cover, title) = listOf(R.id.medium_card_thumbnail, R.id.medium_card_headline).map { id ->
                val view = card.findViewById<View>(id)!!
                Rect().also { view.getDrawingRect(it); card.offsetDescendantRectToMyCoords(view, it) }
            }
            assertTrue("$cover $title in ${card.width}x${card.height}", cover.bottom <= title.top && title.height() > 0 && title.bottom <= card.height)
        }
    }

    @Test
    @Config(qualifiers = "h1600dp") // a tall screen: My Home's solicitation comes below the reader's titles' latest issues
    fun myHomeAsksForTheNotificationPermissionAndTakesTheAnswer() {
        // The app may not post notifications (POST_NOTIFICATIONS is not granted): My Home's push solicitation shows.
        val root = startSignedIn("reader@example.com", "secret123")
        val home = root.currentFragment as MyHomeFragment
        fun solicitation() = home.shownBlocks().mapNotNull { (it.content as? Block.PushSolicitation)?.uiModel }.singleOrNull()
        waitFor { solicitation() is PushSolicitationState.Loaded }
        // Robolectric draws no frames, and Compose lays out the embedded blocks' fragment on a frame: lay it out here, until
        // the list shows the solicitation (the list is published once every block of My Home has loaded).
        var accept: View? = null
        waitFor {
            home.view!!.allViews.filterIsInstance<ViewRootForTest>().forEach { it.measureAndLayoutForTest() }
            accept = home.view!!.allViews.firstOrNull { it.id == R.id.push_accept_button && it.isShown }
            accept != null
        }

        accept!!.performClick()
        settle()
        val asked = shadowOf(root).lastRequestedPermission
        assertEquals(1586, asked.requestCode)
        assertArrayEquals(arrayOf(Manifest.permission.POST_NOTIFICATIONS), asked.requestedPermissions)

        // The permission answers the app tracks (through its Segment instance).
        val answers = CopyOnWriteArrayList<Map<String, String>>()
        AnalyticsManager.analytics!!.add(object : EventPlugin {
            override val type = Plugin.Type.After
            override lateinit var analytics: Analytics
            override fun track(payload: TrackEvent): BaseEvent = payload.also {
                if (it.event == AnalyticsEventNames.evnoNoAnswered) answers += it.properties.mapValues { p -> p.value.jsonPrimitive.content }
            }
        })
        // The system's dialog pauses the screen; the reader grants, and the answer arrives before the screen resumes.
        rootScreen.pause()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        root.onRequestPermissionsResult(1586, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        rootScreen.resume()
        // The answer is tracked for My Home, and the solicitation leaves it.
        waitFor { answers.isNotEmpty() && solicitation() == PushSolicitationState.PushSolicitationError }
        assertEquals(listOf(mapOf("InternalLocation" to "MyHome", "Answer" to "Authorize")), answers.toList())
        assertEquals(PushSolicitationState.PushSolicitationError, solicitation())
        // The resumed screen stores the new permission status: its work is done before the next test starts.
        val stored = File(app.filesDir, "datastore/DataStorePreferences.preferences_pb")
        waitFor { stored.exists() && String(stored.readBytes(), Charsets.ISO_8859_1).contains("Authorized") }
    }

    @Test
    fun noGamesTabOutsideFrance() {
        // demo@example.com reads in en-US.
        val root = startSignedIn("demo@example.com", "demo1234")
        assertFalse(root.showsGamesTab())
    }

    @Test
    fun newerAppVersionIsOfferedOnTheTabs() {
        backend.server.releaseAppVersion("99.0")
        startSignedIn("demo@example.com", "demo1234")
        val shown = dialogTexts()
        assertTrue(shown.toString(), shown.containsAll(listOf(R.string.update_version_title, R.string.update_version_ok_button, R.string.update_version_notok_button).map(app::getString)))
    }
}
