package fr.dratetro.useCases.searchRoot

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.EditText
import androidx.core.view.allViews
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import co.belrovel.android.networking.StandInBackend
import co.belrovel.android.networking.waitFor
import co.belrovel.android.networking.waitForValue
import fr.dratetro.R
import fr.dratetro.useCases.searchRoot.search.LKSearchFilterBottomSheetActivity
import fr.dratetro.useCases.searchRoot.search.LKSearchFilterSideActivity
import fr.dratetro.useCases.searchRoot.search.LKSearchViewModel
import java.time.Duration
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
 * The search results screen's filters and its empty state, against the stand-in server: the filters sheet lists the
 * titles of the articles found, and a title picked there narrows the search to its articles; words nothing holds show
 * the no-result view.
 */
@RunWith(RobolectricTestRunner::class)
class SearchFiltersTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var backend: StandInBackend

    @Before
    fun pointAppAtServer() { backend = StandInBackend(app) }

    @After
    fun stopServer() = backend.stop()

    /** The search screen, its results screen opened from the search bar, and [words] searched there. */
    private fun search(words: String): Pair<LKSearchActivity, View> {
        val activity = Robolectric.buildActivity(LKSearchActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.supportFragmentManager.fragments.single() as SearchRootFragment
        root.categoriesFragment!!.requireView().findViewById<View>(R.id.category_search_bar_layout)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val results = root.searchFragment!!.requireView()
        val query = results.findViewById<EditText>(R.id.search_bar_edit_text)!!
        query.setText(words)
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        return activity to results
    }

    private fun View.shown(id: Int) = findViewById<View>(id)!!.visibility == View.VISIBLE

    @Test
    fun wordsNothingHoldsShowTheNoResultView() {
        val (_, results) = search("xylophonequartz")
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); results.shown(R.id.search_no_result_layout) }
        assertTrue(results.shown(R.id.search_no_result_layout))
        assertTrue(!results.shown(R.id.search_filters_button))
    }

    @Test
    fun aTitlePickedInTheFiltersNarrowsTheSearchToItsArticles() {
        val (activity, results) = search("les")
        val search = ViewModelProvider(activity)[LKSearchViewModel::class.java]
        fun foundTitles() = search.searchState.articles.articles.mapNotNull { it.publication?.title }.toSet()
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); results.shown(R.id.search_filters_button) && foundTitles().size == 2 }
        assertEquals(setOf("Cuisine et Saveurs", "Le Quotidien Exemple"), foundTitles())

        // A phone: the filters open in the bottom sheet, which lists the titles found.
        results.findViewById<View>(R.id.search_filters_button)!!.performClick()
        val asked = shadowOf(activity).nextStartedActivityForResult
        assertEquals(LKSearchFilterBottomSheetActivity::class.java.name, asked.intent.component?.className)
        val sheet = Robolectric.buildActivity(LKSearchFilterBottomSheetActivity::class.java, asked.intent).setup().get()
        val titles = waitForValue {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            sheet.window.decorView.allViews.filterIsInstance<CheckBox>().filter { it.id == R.id.publication_title_check }.toList().takeIf { it.size == 2 }
        }!!
        assertEquals(listOf("Cuisine et Saveurs", "Le Quotidien Exemple"), titles.map { it.text.toString() })

        // The first title picked, the filter applied: the search is made again for that title's articles only.
        titles.first().performClick()
        sheet.findViewById<View>(R.id.search_article_filters_validate_button)!!.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(sheet).resultCode)
        shadowOf(activity).receiveResult(asked.intent, shadowOf(sheet).resultCode, shadowOf(sheet).resultIntent)
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); foundTitles() == setOf("Cuisine et Saveurs") }
        assertEquals(setOf("Cuisine et Saveurs"), foundTitles())
    }

    @Test
    @Config(qualifiers = "sw600dp") // a tablet, where the results screen opens the filters in the side panel
    fun theSidePanelListsTheTitlesFoundAndHandsBackTheFilter() {
        val (activity, results) = search("les")
        val search = ViewModelProvider(activity)[LKSearchViewModel::class.java]
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); search.publications.value.size == 2 }
        val fragment = (activity.supportFragmentManager.fragments.single() as SearchRootFragment).searchFragment!!
        assertEquals(results, fragment.view)
        LKSearchFilterSideActivity.start(activity, fragment, ArrayList(search.publications.value))

        val asked = shadowOf(activity).nextStartedActivityForResult
        val panel = Robolectric.buildActivity(LKSearchFilterSideActivity::class.java, asked.intent).setup().get()
        val titles = waitForValue {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            panel.window.decorView.allViews.filterIsInstance<CheckBox>().filter { it.id == R.id.publication_title_check }.toList().takeIf { it.size == 2 }
        }!!
        titles.last().performClick()
        panel.findViewById<View>(R.id.search_article_filters_validate_button)!!.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(panel).resultCode)
        val filter = shadowOf(panel).resultIntent.getSerializableExtra("filter") as co.belrovel.android.models.body.SearchArticleFilter
        assertEquals(listOf(101), filter.publications)
        assertEquals(true, shadowOf(panel).resultIntent.getBooleanExtra("isFilterApplied", false))
    }
}
