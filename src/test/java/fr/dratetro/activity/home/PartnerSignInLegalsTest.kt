package fr.dratetro.activity.home

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.CompoundButton
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.test.core.app.ApplicationProvider
import co.belrovel.android.features.authentication.AuthenticationActivity
import co.belrovel.android.features.tutorial.TutorialActivity
import co.belrovel.android.networking.findClickable
import co.belrovel.android.networking.waitForValue
import dagger.hilt.internal.GeneratedComponentManager
import fr.dratetro.R
import fr.dratetro.activity.LKWebViewActivity
import fr.dratetro.application.ApplicationComponent2
import fr.dratetro.useCases.partnerLegals.PartnerLegalsActivity
import fr.dratetro.useCases.splash.SplashScreenActivity
import fr.dratetro.useCases.splash.WelcomeScreenActivity
import java.time.Duration
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import stubserver.StandInServer

/**
 * A partner's subscriber signs in from the launcher through the sign-in screen's partner button and the partner's own
 * web page (the stand-in server's Northwind Telecom). The root screen opens the partner legals when RootViewModel's
 * rule says so: a partner login made in this process, a partner asking for its terms, a subscriber who has not
 * accepted them, with a made-up email, and legals not opened on this device for 15 days. A subscriber who has
 * accepted them goes on from the sign-in to the welcome screen and the tabs, without the legals.
 */
@RunWith(RobolectricTestRunner::class)
class PartnerSignInLegalsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var server: StandInServer

    @Before
    fun pointAppAtServer() {
        // Frames come every 16 ms of the looper's clock, as on a device (Robolectric's default draws the next frame at
        // once, so the sign-in screen's endless loader would never let the looper idle).
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        server = StandInServer.start(0)
        // The developer tools' host setting: LOCAL, at the server's URL.
        app.getSharedPreferences("UserPreferences", Context.MODE_PRIVATE).edit()
            .putInt("host", 4).putString("localHostUrl", server.baseUrl()).commit()
    }

    @After
    fun stopServer() {
        // The screens left open close and the frame still due is drawn before the looper is cleared for the next test
        // (a frame left scheduled and never drawn would keep the main thread's Choreographer from drawing any other).
        screens.forEach { screen ->
            when ((screen.get() as LifecycleOwner).lifecycle.currentState) {
                Lifecycle.State.RESUMED -> screen.pause().stop().destroy()
                Lifecycle.State.STARTED -> screen.stop().destroy()
                Lifecycle.State.CREATED -> screen.destroy()
                else -> Unit
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        ShadowChoreographer.reset()
        // The server is left running (StandInBackend.stop says why).
    }

    private val screens = mutableListOf<ActivityController<*>>()

    /** Starts the screen [intent] opens, as Android does once it is asked to. */
    private fun <A : android.app.Activity> open(type: Class<A>, intent: Intent?): ActivityController<A> =
        Robolectric.buildActivity(type, intent).also { screens += it }.setup()

    private val graph get() = (app as GeneratedComponentManager<*>).generatedComponent() as ApplicationComponent2

    private fun click(text: String) =
        waitForValue { findClickable(text) }!!.config[SemanticsActions.OnClick].action!!.invoke()

    private fun nextScreen(): Intent = waitForValue { shadowOf(app).nextStartedActivity }!!

    private fun launch() = open(SplashScreenActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName))

    /** Signed out, from the launcher to the partner's page, whose form the subscriber fills in; the sign-in screen. */
    private fun signInWithPartner(login: String, password: String): ActivityController<AuthenticationActivity> {
        val splash = launch()
        click(app.getString(R.string.cookies_banner_accept))
        val auth = nextScreen()
        assertEquals(AuthenticationActivity::class.java.name, auth.component?.className)
        splash.pause().stop().destroy()
        val signIn = open(AuthenticationActivity::class.java, auth)
        click(app.getString(R.string.welcome_sign_in))
        click("Northwind Telecom")

        val web = nextScreen()
        assertEquals(LKWebViewActivity::class.java.name, web.component?.className)
        signIn.pause().stop()
        val pageScreen = open(LKWebViewActivity::class.java, web)
        val page = pageScreen.get()
        val webView = page.findViewById<WebView>(R.id.webview)
        // What the web view would fetch and post (Robolectric's loads nothing): the partner's page, then its form.
        val url = shadowOf(webView).lastLoadedUrl.toHttpUrl()
        val browser = OkHttpClient.Builder().followRedirects(false).build()
        val form = browser.newCall(Request.Builder().url(url).build()).execute().use { it.body!!.string() }
        val action = Regex("action=\"([^\"]+)\"").find(form)!!.groupValues[1]
        val posted = FormBody.Builder().add("login", login).add("password", password).build()
        val redirect = browser.newCall(Request.Builder().url(url.resolve(action)!!).post(posted).build()).execute()
            .use { it.header("Location") }!!
        // The partner's answer leads to the app's authentication link: the web view asks its client before opening it.
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, linkTo(redirect)))
        assertTrue(page.isFinishing)
        pageScreen.pause().stop().destroy()
        signIn.start().resume()
        waitForValue { graph.userHandler.getUser() }
        return signIn
    }

    private fun linkTo(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = true
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun partnerSubscriberWhoOwesTheTermsIsAskedForThemByTheRootScreen() {
        val signIn = signInWithPartner("0611223344", "northwind1")
        assertEquals("0611223344@northwind.invalid", graph.userHandler.getUserEmail())
        // The sign-in screen's terms step opens nothing in this version (AuthNavigator.openSignIn is empty): the
        // subscriber leaves the app and opens it again from the launcher, in the same process.
        signIn.pause().stop()
        launch()
        val root = nextScreen()
        assertEquals(RootActivity::class.java.name, root.component?.className)
        open(RootActivity::class.java, root)
        // My Home also opens its tutorial for a reader who has not seen it.
        val opened = listOf(nextScreen(), nextScreen())
        assertEquals(setOf(PartnerLegalsActivity::class.java.name, TutorialActivity::class.java.name), opened.map { it.component?.className }.toSet())
        val legals = opened.first { it.component?.className == PartnerLegalsActivity::class.java.name }

        // The subscriber ticks the terms and goes on: the screen closes and the server holds the acceptance.
        val screen = open(PartnerLegalsActivity::class.java, legals).get()
        waitForValue { screen.findViewById<CompoundButton>(R.id.accept_cgv_check_box) }!!.isChecked = true
        screen.findViewById<View>(R.id.next_button)!!.performClick()
        waitForValue { screen.isFinishing.takeIf { it } }
        // The screen closes at once; the acceptance reaches the server after it.
        val token = graph.userHandler.getCredentials()!!.accessToken
        fun infos() = OkHttpClient().newCall(
            Request.Builder().url(server.baseUrl() + "users/infos").header("Authorization", "Bearer $token").build(),
        ).execute().use { it.body!!.string() }
        waitForValue { infos().takeIf { it.contains("\"acceptGcs\":true") } }
        assertTrue(infos(), infos().contains("\"acceptGcs\":true"))

        // The older screens' update (LKPartnerLegalsActivity's) with a new e-mail, which this server refuses to change:
        // the reader's e-mail stays the one the server holds until the server takes the new one.
        graph.userHandler.updateUser(graph.userHandler.currentUser!!.copy(email = "mobile@northwind.example"))
        assertEquals("0611223344@northwind.invalid", graph.userHandler.getUserEmail())
    }

    @Test
    fun partnerSubscriberWhoAcceptedTheTermsGoesOnToTheTabs() {
        val signIn = signInWithPartner("0655667788", "northwind2")
        val welcome = waitForValue { shadowOf(app).nextStartedActivity }!!
        signIn.pause().stop().destroy()
        assertEquals(WelcomeScreenActivity::class.java.name, welcome.component?.className)
        // Animations off, as on a test device (the welcome logo then ends at once).
        Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        open(WelcomeScreenActivity::class.java, welcome)
        val root = nextScreen()
        assertEquals(RootActivity::class.java.name, root.component?.className)
        open(RootActivity::class.java, root)
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(50) }
        val opened = generateSequence { shadowOf(app).nextStartedActivity }.map { it.component?.className }.toList()
        assertFalse(opened.toString(), PartnerLegalsActivity::class.java.name in opened)
    }
}
