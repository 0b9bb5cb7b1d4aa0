package co.belrovel.android.features.appwidget.articles

import androidx.test.core.app.ApplicationProvider
import co.belrovel.android.domain.handlers.StandInHandlers
import co.belrovel.android.handlers.ArticlesHandler
import co.belrovel.android.handlers.StoreProvider
import co.belrovel.android.models.Store
import co.belrovel.android.networking.CredentialsTestApp
import co.belrovel.android.networking.StandInBackend
import co.belrovel.android.networking.repository.ArticlesRepositoryImpl
import android.os.Looper
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The home-screen widget's articles: the server's five newest, each opening its link tagged for the widget. */
@RunWith(RobolectricTestRunner::class)
@Config(application = CredentialsTestApp::class)
class ArticlesAppWidgetStandInTest {
    private lateinit var backend: StandInBackend

    @Before
    fun setUp() {
        backend = StandInBackend(ApplicationProvider.getApplicationContext())
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun widgetShowsTheFiveNewestArticlesWithWidgetLinks() = runBlocking {
        val noStore = object : StoreProvider {
            override fun getStoreName() = ""
            override fun getStoreCount() = 0
            override fun observeStore() = flowOf<Store?>(null)
            override fun getStore(): Store? = null
        }
        val handler = ArticlesAppWidgetHandler(
            ApplicationProvider.getApplicationContext(),
            ArticlesHandler(ArticlesRepositoryImpl(backend.b2c(), backend.users(backend.anonymousClient), backend.cache)),
            StandInHandlers(backend).appConfig,
            noStore,
        )
        val updating = launch { handler.updateArticles() }
        // The image loader finishes on the main looper, which this test thread runs.
        val loaded = try {
            withTimeout(20_000) {
                while (handler.state.value is ArticlesWidgetState.LoadingState) {
                    shadowOf(Looper.getMainLooper()).idle()
                    delay(20)
                }
                handler.state.value
            }
        } finally {
            updating.cancel()
        }

        val articles = (loaded as ArticlesWidgetState.LoadedState).articles
        assertEquals(5, articles.size)
        assertTrue(articles.all { it.deeplinkUrl.endsWith("?utm_source=Widget") })
    }
}
