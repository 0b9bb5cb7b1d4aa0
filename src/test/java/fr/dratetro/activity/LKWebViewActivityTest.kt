package fr.dratetro.activity

import android.app.Application
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A web link (the deep-link handler's Webview kind) opens in the app's web screen; a sign-in answer
 * link is handed back to the app's web-authentication receiver instead of being loaded.
 */
@RunWith(RobolectricTestRunner::class)
class LKWebViewActivityTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun open(url: String): LKWebViewActivity {
        LKWebViewActivity.start(app, url)
        return Robolectric.buildActivity(LKWebViewActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    @Test
    fun webLinkLoadsInTheWebScreen() {
        val screen = open("https://newsapp.example/help")
        assertEquals("https://newsapp.example/help", shadowOf(screen.findViewById<WebView>(fr.dratetro.R.id.webview)).lastLoadedUrl)
        assertFalse(screen.isFinishing)
    }

    @Test
    fun signInAnswerGoesBackToTheApp() {
        val screen = open("belrovel://authentication/group/bearer/3600/refresh/access")
        val sent = shadowOf(app).broadcastIntents.single()
        assertEquals("fr.dratetro.LKWebViewActivity", sent.action)
        assertEquals("belrovel://authentication/group/bearer/3600/refresh/access", sent.getStringExtra("URL_LOADING"))
        assertTrue(screen.isFinishing)
    }
}
