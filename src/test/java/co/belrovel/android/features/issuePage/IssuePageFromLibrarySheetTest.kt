package co.belrovel.android.features.issuePage

import android.app.Application
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.allViews
import androidx.test.core.app.ApplicationProvider
import co.belrovel.android.networking.StandInBackend
import co.belrovel.android.networking.composeRoots
import co.belrovel.android.networking.findClickable
import co.belrovel.android.networking.screenTexts
import co.belrovel.android.networking.shownTexts
import co.belrovel.android.networking.waitForValue
import com.google.android.material.bottomnavigation.BottomNavigationView
import fr.dratetro.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * An issue's page opened from its actions sheet: in the Library, an issue's menu opens the sheet, whose cover opens the
 * issue's page knowing only the issue's and its title's ids (the content actions' navigator); the page loads the issue
 * from the server and shows its title and its publication's.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp") // a tall screen, so that the tab's list is laid out below the bars
class IssuePageFromLibrarySheetTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var backend: StandInBackend

    @Before
    fun pointAppAtServer() { backend = StandInBackend(app) }

    @After
    fun stopServer() = backend.stop()

    /** The clickable Compose node described as [description] (the sheet's cover), in any window. */
    private fun described(description: String): SemanticsNode? {
        fun search(node: SemanticsNode): SemanticsNode? =
            if (node.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(description) == true &&
                node.config.getOrNull(SemanticsActions.OnClick) != null) node
            else node.children.firstNotNullOfOrNull { search(it) }
        return composeRoots().firstNotNullOfOrNull { search(it.semanticsOwner.rootSemanticsNode) }
    }

    @Test
    fun theSheetsCoverOpensTheIssuePageWhichLoadsTheIssue() {
        // reader@example.com has one issue in the library: Le Quotidien Exemple n°1002 (1012, title 101).
        val root = backend.openRootFromLauncher()
        // My Home shows its blocks first, as a person sees them before tapping another tab (its blocks fragment, added
        // to a Compose container, would otherwise find that container gone).
        waitForValue { root.currentFragment?.childFragmentManager?.fragments?.firstOrNull { it.view != null } }
        root.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId = R.id.libraryFragment
        waitForValue { findClickable(app.getString(R.string.user_library_issues)) }!!.config[SemanticsActions.OnClick].action!!.invoke()
        val menu = waitForValue {
            // Laid out as a device's frame would (Robolectric draws none).
            root.window.decorView.allViews.filterIsInstance<ViewRootForTest>().forEach { it.measureAndLayoutForTest() }
            root.window.decorView.allViews.firstOrNull { it.id == R.id.issue_menu_button && it.isShown }
        } ?: throw AssertionError("no issue in the library: ${screenTexts()}")
        menu.performClick()

        val title = "Le Quotidien Exemple n°1002"
        generateSequence { shadowOf(app).nextStartedActivity }.count()
        (waitForValue { described(title) } ?: throw AssertionError("the sheet shows no cover of $title: ${screenTexts()}"))
            .config[SemanticsActions.OnClick].action!!.invoke()
        val intent = waitForValue { shadowOf(app).nextStartedActivity } ?: throw AssertionError("the cover opened nothing")
        assertEquals(IssuePageActivity::class.java.name, intent.component?.className)

        val page = Robolectric.buildActivity(IssuePageActivity::class.java, intent).setup().get()
        val expected = listOf(title, "Le Quotidien Exemple")
        waitForValue { shownTexts(page.window.decorView).takeIf { it.containsAll(expected) } }
        val shown = shownTexts(page.window.decorView)
        expected.forEach { assertTrue("$it not shown in $shown", it in shown) }
    }
}
