package fr.dratetro.activity

import android.webkit.WebView
import co.belrovel.android.features.authentication.LauncherFlow
import fr.dratetro.activity.home.RootActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A web link (the deep-link handler's Webview kind), opened from the launcher by a signed-in reader, loads in the app's
 * web screen; a page of the app's own site gets the reader's access token, joined to any query its address has. (A
 * partner's sign-in answer, which the web screen hands back to the app, is PartnerSignInLegalsTest's.)
 */
@RunWith(RobolectricTestRunner::class)
class LKWebViewActivityTest {
    private val flow = LauncherFlow()

    @Before
    fun setUp() = flow.start()

    @After
    fun tearDown() = flow.stop()

    @Test
    fun webLinkLoadsInTheWebScreenWithTheReadersToken() {
        flow.signIn("reader@example.com", "secret123")
        flow.openLink("belrovel://https://newsapp.example/help", RootActivity::class.java)
        val screen = flow.follow(LKWebViewActivity::class.java).get()
        val token = flow.graph.userHandler.getCredentials()!!.accessToken
        assertEquals("https://newsapp.example/help?token=$token", shadowOf(screen.findViewById<WebView>(fr.dratetro.R.id.webview)).lastLoadedUrl)
        assertFalse(screen.isFinishing)

        // A page whose address already has a query: the token joins it.
        flow.openLink("belrovel://https://newsapp.example/help?lang=fr", RootActivity::class.java)
        val second = flow.follow(LKWebViewActivity::class.java).get()
        assertEquals("https://newsapp.example/help?lang=fr&token=$token", shadowOf(second.findViewById<WebView>(fr.dratetro.R.id.webview)).lastLoadedUrl)
    }
}
