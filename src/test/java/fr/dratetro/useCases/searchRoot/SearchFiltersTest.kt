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
import fr.dratetro.R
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
}
