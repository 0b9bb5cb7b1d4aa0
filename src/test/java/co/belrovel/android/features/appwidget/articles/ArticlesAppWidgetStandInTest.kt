package co.belrovel.android.features.appwidget.articles

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.widget.ArticlesWidgetHost
import co.belrovel.android.networking.StandInBackend
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The home-screen widget's articles, through the handler the widget and its worker take from the app:
 * the server's five newest, each opening its link tagged for the widget.
 */
@RunWith(RobolectricTestRunner::class)
class ArticlesAppWidgetStandInTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val backend = StandInBackend(app)

    @After
    fun tearDown() = backend.stop()

    @Test
    fun widgetShowsTheFiveNewestArticlesWithWidgetLinks() = runBlocking {
        val handler = EntryPointAccessors.fromApplication(app, ArticlesWidgetHost::class.java).getHandler()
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
