package fr.dratetro.useCases.library

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.core.view.allViews
import androidx.test.core.app.ApplicationProvider
import app.di.RetrofitModule
import co.belrovel.android.networking.StandInBackend
import co.belrovel.android.networking.findClickable
import co.belrovel.android.networking.shownTexts
import co.belrovel.android.networking.waitForValue
import com.google.android.material.bottomnavigation.BottomNavigationView
import fr.dratetro.R
import fr.dratetro.activity.home.RootActivity
import fr.dratetro.useCases.splash.SplashScreenActivity
import kotlinx.coroutines.runBlocking
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The Library tab of a signed-in reader: each of its tabs shows what the server holds for the reader (saved articles,
 * issues of the reader's library; nothing is stored on this device yet), and an issue removed from the library leaves
 * the server and the screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp") // a tall screen, so that the tab's list is laid out below the bars
class LibraryTabTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var backend: StandInBackend

    @Before
    fun pointAppAtServer() { backend = StandInBackend(app) }

    @After
    fun stopServer() = backend.stop()

    private fun startLibrary(): RootActivity {
        val root = backend.openRootFromLauncher()
        // My Home shows its blocks first, as a person sees them before tapping another tab (its blocks fragment, added
        // to a Compose container, would otherwise find that container gone).
        waitForValue { root.currentFragment?.childFragmentManager?.fragments?.firstOrNull { it.view != null } }
        root.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId = R.id.libraryFragment
        return root
    }

    /** What the screen shows, once laid out as a device lays out a frame (Robolectric draws none). */
    private fun RootActivity.texts(): List<String> {
        val decor = window.decorView
        decor.allViews.filterIsInstance<ViewRootForTest>().forEach { it.measureAndLayoutForTest() }
        return shownTexts(decor) + decor.allViews.filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }
    }

    /** Selects the Library tab named [label] and waits until it shows [text]. */
    private fun RootActivity.assertShowsOnTab(label: Int, text: String) {
        waitForValue { findClickable(app.getString(label)) }!!.config[SemanticsActions.OnClick].action!!.invoke()
        waitForValue { texts().takeIf { text in it } } ?: throw AssertionError("$text not in ${texts()}")
    }

    @Test
    fun libraryTabsShowTheReadersContent() {
        val root = startLibrary()
        root.assertShowsOnTab(R.string.saved_articles, "Le prix de l'énergie en baisse")
        root.assertShowsOnTab(R.string.user_library_issues, "Le Quotidien Exemple n°1002")
        root.assertShowsOnTab(R.string.downloaded_issues, app.getString(R.string.library_downloaded_issues_empty_title))
    }

    @Test
    fun issueRemovedFromTheLibraryLeavesTheServerAndTheScreen() {
        val root = startLibrary()
        root.assertShowsOnTab(R.string.user_library_issues, "Le Quotidien Exemple n°1002")
        root.window.decorView.allViews.first { it.id == R.id.issue_menu_button && it.isShown }.performClick()
        waitForValue { findClickable(app.getString(R.string.delete_from_library)) }!!.config[SemanticsActions.OnClick].action!!.invoke()

        val users = RetrofitModule.provideUsersRetrofit(backend.authenticatedClient, backend.resolver).baseUrl()
        fun library() = backend.authenticatedClient.newCall(Request.Builder().url(users.resolve("me/library/issues")!!).build())
            .execute().use { it.body!!.string() }
        assertTrue(library(), waitForValue { library().takeIf { "1012" !in it } } != null)
        val empty = app.getString(R.string.library_user_issues_empty_title)
        waitForValue { root.texts().takeIf { empty in it } } ?: throw AssertionError("$empty not in ${root.texts()}")
    }

    @Test
    fun downloadsLinkOpensTheLibraryOnItsDownloads() {
        // The link opened on the device, as the manifest routes it: the splash hands it to the root screen, which
        // selects the Library tab (its fragment not yet added) and then its downloads.
        runBlocking { backend.signIn("reader@example.com", "secret123") }
        val view = Intent(Intent.ACTION_VIEW, Uri.parse("belrovel://downloads")).setPackage(app.packageName)
        val launcher = app.packageManager.resolveActivity(view, 0)!!.activityInfo.name
        Robolectric.buildActivity(SplashScreenActivity::class.java, view.setClassName(app, launcher)).setup()
        waitForValue { findClickable(app.getString(R.string.cookies_banner_accept)) }!!.config[SemanticsActions.OnClick].action!!.invoke()
        val next = waitForValue {
            generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == RootActivity::class.java.name }
        }!!
        val root = Robolectric.buildActivity(RootActivity::class.java, next).setup().get()

        val empty = app.getString(R.string.library_downloaded_issues_empty_title)
        waitForValue { root.texts().takeIf { empty in it } } ?: throw AssertionError("$empty not in ${root.texts()}")
    }
}
