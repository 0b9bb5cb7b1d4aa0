package fr.dratetro.useCases.searchRoot

import android.app.Application
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.test.core.app.ApplicationProvider
import co.belrovel.android.models.body.SearchQuery
import co.belrovel.android.models.result.SearchResultUiState
import co.belrovel.android.networking.StandInBackend
import co.belrovel.android.networking.waitFor
import fr.dratetro.useCases.searchRoot.search.LKSearchViewModel
import kotlinx.coroutines.launch
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The search screen with the app's own graph against the stand-in server: it opens on the categories, and a search
 * made through the screen's search view model (the one its search results fragment shares, from the activity) gets
 * the articles the server finds for the words. (The results fragment itself, LKSearchFragment, is injected once
 * BlockActionHandler is bound: see left-out-di.txt.)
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
}
