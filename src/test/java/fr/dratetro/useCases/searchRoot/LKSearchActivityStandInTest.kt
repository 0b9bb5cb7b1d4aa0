package fr.dratetro.useCases.searchRoot

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.test.core.app.ApplicationProvider
import co.belrovel.android.features.issuePage.IssuePageActivity
import co.belrovel.android.features.space.SpaceActivity
import co.belrovel.android.widgets.spaces.TopicCardWidget
import co.belrovel.android.networking.waitForValue
import co.belrovel.android.models.body.SearchQuery
import co.belrovel.android.widgets.articles.MinimalArticleWidget
import co.belrovel.android.widgets.issues.IssueCellWidget
import fr.dratetro.R
import co.belrovel.android.models.result.SearchResultUiState
import co.belrovel.android.networking.StandInBackend
import co.belrovel.android.networking.waitFor
import fr.dratetro.useCases.searchRoot.search.LKSearchViewModel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The search screen with the app's own graph against the stand-in server: it opens on the categories, and a search
 * made through the screen's search view model (the one its search results fragment shares, from the activity) gets
 * the articles the server finds for the words; a tap on the search bar opens the results screen, where a typed query
 * shows what the server finds and a tapped issue opens through the blocks navigator.
 */
@RunWith(RobolectricTestRunner::class)
class LKSearchActivityStandInTest {

    @Test
    fun searchShowsTheArticlesFound() {
        val backend = StandInBackend(ApplicationProvider.getApplicationContext<Application>())
        try {
            val activity = Robolectric.buildActivity(LKSearchActivity::class.java).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            val root = activity.supportFragmentManager.fragments.single() as SearchRootFragment
            assertNotNull(root.categoriesFragment)

            val search = ViewModelProvider(activity)[LKSearchViewModel::class.java]
            var result: SearchResultUiState? = null
            activity.lifecycleScope.launch { search.searchResult.collect { result = it } }
            search.searchArticlesAndIssues(SearchQuery(query = "budget"))
            waitFor { result != null }

            val titles = (result as SearchResultUiState.Success).searchResult.searchArticlesResult.collection.map { it.title }
            // The stand-in's articles about the budget, in the language of the reader's store.
            assertTrue("$titles", titles.isNotEmpty() && titles.all { it.orEmpty().contains("budget", ignoreCase = true) })
            assertTrue(search.searchState.articles.articles.map { it.title } == titles)
        } finally {
            backend.stop()
        }
    }

    @Test
    fun typedQueryShowsTheResultsAndOpensTheIssueTapped() {
        val backend = StandInBackend(ApplicationProvider.getApplicationContext<Application>())
        try {
            val activity = Robolectric.buildActivity(LKSearchActivity::class.java).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            val root = activity.supportFragmentManager.fragments.single() as SearchRootFragment
            root.categoriesFragment!!.requireView().findViewById<View>(R.id.category_search_bar_layout)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()

            val results = root.searchFragment!!.requireView()
            val query = results.findViewById<EditText>(R.id.search_bar_edit_text)!!
            query.setText("sample")
            query.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
            // The results are laid out on the next frames: time moves on while the server answers.
            waitFor {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                results.descendants<IssueCellWidget>().isNotEmpty()
            }

            // The stand-in's publications named after the words show their last issue; no article says "sample".
            val issues = results.descendants<IssueCellWidget>()
            assertTrue("${issues.size}", issues.isNotEmpty() && results.descendants<MinimalArticleWidget>().isEmpty())
            issues.first().findViewById<View>(R.id.issue_cover_image)!!.performClick()
            assertEquals(IssuePageActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        } finally {
            backend.stop()
        }
    }

    @Test
    fun categoriesListTheTopicsAndOpenTheOneTapped() {
        val backend = StandInBackend(ApplicationProvider.getApplicationContext<Application>())
        try {
            val activity = Robolectric.buildActivity(LKSearchActivity::class.java).setup().get()
            val categories = waitForValue {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                (activity.supportFragmentManager.fragments.single() as SearchRootFragment).categoriesFragment?.view
            }!!
            // The server's topics, each a card under the common topics' header.
            val cards = waitForValue {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                categories.descendants<TopicCardWidget>().takeIf { it.size >= 2 }
            }!!
            assertTrue(categories.descendants<android.widget.TextView>().any { it.text.toString() == activity.getString(R.string.common_topics) })

            cards.first().performClick()
            val topic = shadowOf(activity).nextStartedActivity
            assertEquals(SpaceActivity::class.java.name, topic?.component?.className)
            assertEquals("news", topic.getStringExtra("conceptId"))
        } finally {
            backend.stop()
        }
    }

    private inline fun <reified T : View> View.descendants(): List<T> = allViews().filterIsInstance<T>()

    private fun View.allViews(): List<View> =
        listOf(this) + if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).allViews() } else emptyList()
}
