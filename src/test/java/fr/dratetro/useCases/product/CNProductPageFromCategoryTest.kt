package fr.dratetro.useCases.product

import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.view.allViews
import androidx.test.core.app.ApplicationProvider
import co.belrovel.android.networking.StandInBackend
import co.belrovel.android.networking.waitForValue
import co.belrovel.android.widgets.issues.IssueCellWidget
import fr.dratetro.R
import fr.dratetro.model.LKIssue
import fr.dratetro.onereader.CustomOneReaderActivity
import fr.dratetro.useCases.searchRoot.categoriesNew.IssuesPagerActivity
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
 * The older product page (CNProductPageActivity): a signed-in reader opens a category's pager (IssuesPagerActivity,
 * opened with the intent of its opener, the older root screen, which nothing in the build opens) and taps an issue:
 * the product page shows that issue and the other issues of its title, from the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class CNProductPageFromCategoryTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var backend: StandInBackend

    @Before
    fun pointAppAtServer() { backend = StandInBackend(app) }

    @After
    fun stopServer() = backend.stop()

    @Test
    fun aCategoryIssueOpensItsProductPage() {
        val page = openProductPageFromCategory()
        val issue = page.intent.getSerializableExtra("issue_object") as LKIssue

        // The header: the issue's cell with its title; below it, the title's issues the server lists.
        val title = waitForValue { shownViews<TextView>(page.window.decorView).firstOrNull { it.id == R.id.issue_cell_info_title && it.text.isNotEmpty() } }
        assertEquals(issue.title, title!!.text.toString())
        val others = waitForValue { shownViews<IssueCellWidget>(page.window.decorView).takeIf { it.size >= 3 } }
        assertNotNull("the title's issues from the server", others)
    }

    @Test
    fun theCoverOpensOnlyTheFreePagesForAReaderWithoutAccess() {
        val page = openProductPageFromCategory()
        val header = waitForValue { shownViews<TextView>(page.window.decorView).firstOrNull { it.id == R.id.issue_cell_info_title && it.text.isNotEmpty() } }!!
        var cell: View = header
        while (cell !is fr.dratetro.views.LKIssueCellNew) cell = cell.parent as View
        cell.performClick()

        // demo@example.com has no subscription: the reader opens in extract mode (request 179, not 178 for full).
        val started = waitForValue { shadowOf(page).nextStartedActivityForResult }!!
        assertEquals(CustomOneReaderActivity::class.java.name, started.intent.component?.className)
        assertEquals(179, started.requestCode)
    }

    private fun openProductPageFromCategory(): CNProductPageActivity {
        val root = backend.openRootFromLauncher("demo@example.com", "demo1234")
        IssuesPagerActivity.start(NEWS, root)
        val pager = Robolectric.buildActivity(IssuesPagerActivity::class.java, waitForValue { started(IssuesPagerActivity::class.java.name) }).setup().get()
        val cell = waitForValue { shownViews<IssueCellWidget>(pager.window.decorView).firstOrNull() }!!
        cell.findViewById<View>(R.id.issue_cover_image)!!.performClick()
        val intent = waitForValue { started(CNProductPageActivity::class.java.name) }!!
        return Robolectric.buildActivity(CNProductPageActivity::class.java, intent).setup().get()
    }

    private inline fun <reified T : View> shownViews(root: View): List<T> {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        return root.allViews.filterIsInstance<T>().filter { it.isShown }.toList()
    }

    private companion object {
        /**
         * The stand-in server's "News" category, of the American store. demo@example.com's profile locale (en-US) selects
         * that store, as the device's country does: for a reader whose profile is French, the store followed whichever
         * of the two selections came last (LocalesHandlerImpl's, once the profile and the locales are loaded, or the
         * splash's), and the pager opened now and then on France, which has no issue in this category.
         */
        const val NEWS = 3
    }

    private fun started(name: String): Intent? =
        generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == name }
}
