/*
 * Drives the widget's tap action directly, outside any widget session, and checks the intent it
 * starts. With a link passed under the "deeplink" key, the started activity views that exact link,
 * clears any existing task and resolves to the splash screen. With no parameters, nothing is
 * started.
 */
package co.belrovel.android.features.appwidget.articles.actions

import android.app.Application
import android.content.Intent
import androidx.glance.GlanceId
import androidx.glance.action.ActionParameters
import androidx.glance.action.actionParametersOf
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A tap on a widget article opens its link in a new task, where the app's link filter takes it.
 */
@RunWith(RobolectricTestRunner::class)
class OpenArticleActionTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The action receives this id, but no assertion here depends on it.
     */
    private val widget = object : GlanceId {}

    @Test
    fun tapOpensTheArticleLink() {
        val link = "https://articles.newsapp.example/fr/le-monde-en-bref?utm_source=Widget"
        runBlocking {
            OpenArticleAction().onAction(app, widget, actionParametersOf(ActionParameters.Key<String>("deeplink") to link))
        }
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(link, opened.dataString)
        // The flags are compared for equality, so an extra flag set by the action would fail this
        // check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK, opened.flags)
        // setPackage limits resolution to the app's own filters, so the name returned is the
        // activity this app declares for the link.
        assertEquals(
            "fr.dratetro.useCases.splash.SplashScreenActivity",
            app.packageManager.resolveActivity(opened.setPackage(app.packageName), 0)?.activityInfo?.name,
        )
    }

    @Test
    fun tapWithoutLinkOpensNothing() {
        runBlocking { OpenArticleAction().onAction(app, widget, actionParametersOf()) }
        // With the key absent, no intent may be queued at all; the queue of started activities is
        // then empty and yields null.
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
