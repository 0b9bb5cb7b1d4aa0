package co.belrovel.android.features.appwidget.articles

import android.app.Application
import android.appwidget.AppWidgetHost
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec
import android.widget.TextView
import androidx.core.view.allViews
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import app.widget.ArticlesWidgetHost
import co.belrovel.android.networking.StandInBackend
import co.belrovel.android.networking.waitForValue
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The home-screen widget as a person places it: the app started from the launcher for a signed-in reader, then the
 * articles widget put on the home screen. Glance's session (a WorkManager work) runs the widget's provideGlance, which
 * loads the server's five newest articles through the app's handler, links tagged for the widget, hands the launcher
 * its views, which show the five articles' titles, and enqueues the widget's hourly refresh. The tap on an article is
 * OpenArticleActionTest's.
 */
@RunWith(RobolectricTestRunner::class)
class ArticlesAppWidgetStandInTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val backend = StandInBackend(app)
    private val provider = ComponentName(app, ArticlesWidgetReceiver::class.java)
    private var placed: Int? = null

    /** The person takes the widget off the home screen: Glance ends its session. */
    @After
    fun tearDown() {
        placed?.let { id ->
            app.sendBroadcast(
                Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).setComponent(provider).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id),
            )
            shadowOf(Looper.getMainLooper()).idle()
        }
        backend.stop()
    }

    @Test
    fun placedWidgetLoadsTheFiveNewestArticles() {
        backend.openRootFromLauncher()

        // The launcher binds a new widget id to the provider it lists, then asks the provider for its first update.
        val widgets = AppWidgetManager.getInstance(app)
        shadowOf(widgets).addInstalledProvider(AppWidgetProviderInfo().also { it.provider = provider })
        val id = AppWidgetHost(app, 1).allocateAppWidgetId().also { placed = it }
        shadowOf(widgets).bindAppWidgetId(id, provider)
        app.sendBroadcast(
            Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)),
        )

        val handler = EntryPointAccessors.fromApplication(app, ArticlesWidgetHost::class.java).getHandler()
        val loaded = waitForValue {
            (handler.state.value as? ArticlesWidgetState.LoadedState)?.takeIf { shadowOf(widgets).getViewFor(id) != null }
        }
        assertNotNull("The widget's articles: ${handler.state.value}; its view: ${shadowOf(widgets).getViewFor(id)}", loaded)
        val newest = runBlocking { backend.b2c().getArticles("content/widget/articles").body()!!.collection }.take(5).map { it.title }
        assertEquals(newest, loaded!!.articles.map { it.title })
        assertTrue(loaded.articles.all { it.deeplinkUrl.endsWith("?utm_source=Widget") })
        // Each row shows its title, then " : " and its preview.
        val rows = waitForValue {
            texts(shadowOf(widgets).getViewFor(id)).mapNotNull { text -> newest.find { it != null && text.startsWith(it) } }.takeIf { it.size == 5 }
        }
        assertEquals("The widget shows: ${texts(shadowOf(widgets).getViewFor(id))}", newest, rows)

        val refresh = WorkManager.getInstance(app).getWorkInfosForUniqueWork("articlesAppWidgetWorker_belrovel").get()
        assertEquals(3_600_000L, refresh.single().periodicityInfo?.repeatIntervalMillis)
    }

    /** The texts of the launcher's view, laid out at the home screen's size first, as a frame would (its list has rows). */
    private fun texts(view: View?): List<String> {
        if (view == null) return emptyList()
        view.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1080)
        return view.allViews.filterIsInstance<TextView>().map { it.text.toString() }.toList()
    }
}
