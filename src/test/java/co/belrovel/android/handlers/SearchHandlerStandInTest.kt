package co.belrovel.android.handlers

import androidx.test.core.app.ApplicationProvider
import app.di.RetrofitModule
import co.belrovel.android.models.body.SearchQuery
import co.belrovel.android.models.result.SearchResultUiState
import co.belrovel.android.networking.CredentialsTestApp
import co.belrovel.android.networking.StandInBackend
import co.belrovel.android.networking.repository.SearchArticlesRepository
import co.belrovel.android.networking.repository.SearchResultsRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import network.ApiService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The search screen's request, as its view model makes it through SearchHandler, against the
 * stand-in server: the articles found are those whose text holds the words typed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CredentialsTestApp::class)
class SearchHandlerStandInTest {
    private lateinit var backend: StandInBackend
    private lateinit var handler: SearchHandler

    @Before
    fun setUp() {
        backend = StandInBackend(ApplicationProvider.getApplicationContext())
        val api = RetrofitModule.provideSearchRetrofit(backend.anonymousClient, backend.resolver)
            .create(ApiService::class.java)
        handler = SearchHandler(
            SearchArticlesHandler(SearchArticlesRepository(api, backend.cache, StandInBackend.AnonymousUser)),
            SearchResultsRepository(api, backend.cache, StandInBackend.AnonymousUser),
        )
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun searchReturnsTheArticlesMatchingTheQuery() = runBlocking {
        val state = handler.requestArticlesAndIssues(SearchQuery(query = "Budget")).first()

        val articles = (state as SearchResultUiState.Success).searchResult.searchArticlesResult
        assertEquals(
            setOf("Le budget voté au parlement", "Senate passes budget bill"),
            articles.collection.map { it.title }.toSet(),
        )
        assertEquals(2L, articles.totalCount)
        assertTrue(state.searchResult.issues.isEmpty())
    }
}
