package fr.dratetro.useCases.splash

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.provider.Settings
import androidx.compose.ui.semantics.SemanticsActions
import androidx.test.core.app.ApplicationProvider
import co.belrovel.android.networking.findClickable
import co.belrovel.android.networking.waitForValue
import fr.dratetro.R
import android.widget.TextView
import fr.dratetro.activity.home.RootActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.StandInServer

/**
 * Splash routing: the launcher screen asks for cookie consent on a first start, then loads the app
 * config, stores and locales from the server and routes a signed-out user to the sign-in screen; an
 * unreachable server, failing locales or a device offline keep the splash on its error dialog, whose retry goes on.
 */
@RunWith(RobolectricTestRunner::class)
class SplashRoutingTest {

    private lateinit var server: StandInServer
    private val app = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun pointAppAtServer() {
        server = StandInServer.start(0)
        // The developer tools' host setting: LOCAL, at the server's URL.
        app.getSharedPreferences("UserPreferences", Context.MODE_PRIVATE).edit()
            .putInt("host", 4).putString("localHostUrl", server.baseUrl()).commit()
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun signedOutUserIsRoutedToSignInAfterCookieConsent() {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java, launch).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // Consent is unknown on a first start: the banner asks, and nothing opens until it is answered.
        val accept = waitForValue { findClickable(app.getString(R.string.cookies_banner_accept)) }
        assertNotNull("cookie banner shown", accept)
        assertEquals(null, shadowOf(splash.application).peekNextStartedActivity())
        accept!!.config[SemanticsActions.OnClick].action!!.invoke()

        val next: Intent? = waitForValue { shadowOf(splash.application).nextStartedActivity }
        assertEquals(
            "co.belrovel.android.features.authentication.AuthenticationActivity",
            next?.component?.className,
        )
    }

    @Test
    fun unreachableServerShowsTheServerErrorDialog() {
        server.stop()
        // The device is online but no stores, locales or app config come: the splash stays and offers a retry.
        startAndSeeTheServerErrorDialog()
    }

    @Test
    fun failedLocalesShowTheServerErrorDialog() {
        server.failLocales()
        // App config and stores come, the locales do not: the splash stays on its error dialog instead of going on.
        startAndSeeTheServerErrorDialog()
    }

    private fun startAndSeeTheServerErrorDialog() {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java, launch).setup().get()
        waitForValue { findClickable(app.getString(R.string.cookies_banner_accept)) }!!
            .config[SemanticsActions.OnClick].action!!.invoke()

        val dialog = waitForValue { ShadowDialog.getLatestDialog()?.takeIf { it is androidx.appcompat.app.AlertDialog && it.isShowing } }
        assertEquals(
            app.getString(R.string.article_server_error_title) + " " +
                app.getString(R.string.article_server_error_desc),
            dialog?.findViewById<TextView>(android.R.id.message)?.text.toString(),
        )
        assertEquals(null, shadowOf(splash.application).nextStartedActivity)
    }

    @Test
    fun offlineStartShowsTheNetworkErrorDialogWhoseRetryGoesOn() {
        // The device loses its connection: the app's HTTP client refuses to send.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val network = connectivity.activeNetwork!!
        val online = connectivity.getNetworkCapabilities(network)
        shadowOf(connectivity).setNetworkCapabilities(network, ShadowNetworkCapabilities.newInstance())
        shadowOf(connectivity).networkCallbacks.forEach { it.onLost(network) }
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java, launch).setup().get()
        waitForValue { findClickable(app.getString(R.string.cookies_banner_accept)) }!!
            .config[SemanticsActions.OnClick].action!!.invoke()

        val dialog = waitForValue { ShadowDialog.getLatestDialog()?.takeIf { it is androidx.appcompat.app.AlertDialog && it.isShowing } }
            as androidx.appcompat.app.AlertDialog?
        assertNotNull("no dialog; opened ${shadowOf(splash.application).peekNextStartedActivity()?.component}", dialog)
        assertEquals(
            app.getString(R.string.article_connection_error_title) + " " +
                app.getString(R.string.article_connection_error_desc),
            dialog?.findViewById<TextView>(android.R.id.message)?.text.toString(),
        )
        assertEquals(null, shadowOf(splash.application).nextStartedActivity)

        // Back online, its retry loads what the start needs and routes on.
        shadowOf(connectivity).setNetworkCapabilities(network, online)
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(network) }
        dialog!!.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        val next: Intent? = waitForValue { shadowOf(splash.application).nextStartedActivity }
        assertEquals("co.belrovel.android.features.authentication.AuthenticationActivity", next?.component?.className)
    }

    @Test
    fun welcomeScreenOpensRootAfterItsLogoAnimation() {
        // Animations off, as on a test device: Robolectric never shows the window to Lottie, which
        // then ends the logo animation at once instead of playing it.
        Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        val welcome = Robolectric.buildActivity(WelcomeScreenActivity::class.java, app.createWelcomeIntent())
            .setup().get()
        val next: Intent? = waitForValue { shadowOf(welcome.application).nextStartedActivity }
        assertEquals(RootActivity::class.java.name, next?.component?.className)
        assertTrue(welcome.isFinishing)
    }

}
