package fr.dratetro.activity.home

import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.semantics.SemanticsActions
import androidx.test.core.app.ApplicationProvider
import co.belrovel.android.authentication.domain.AuthenticationHandler
import co.belrovel.android.features.authentication.navgraph.AuthenticationRoute
import co.belrovel.android.models.result.AuthenticationResult
import co.belrovel.android.networking.StandInBackend
import co.belrovel.android.networking.findClickable
import co.belrovel.android.networking.waitForValue
import co.belrovel.android.networking.repository.AuthenticationRepository
import com.google.android.material.bottomnavigation.BottomNavigationView
import dagger.hilt.internal.GeneratedComponentManager
import fr.dratetro.R
import fr.dratetro.application.ApplicationComponent2
import http.HttpClientFactory
import fr.dratetro.useCases.splash.SplashScreenActivity
import java.util.Base64
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Too many devices on the tabs: the reader signed in on a tablet, then on this phone; the account's
 * limit drops to one device. The Explore tab's blocks find the access token expired, the server
 * refuses this phone the refresh (423), and the tabs show the too-many-devices dialog, whose OK
 * ends the session and opens the e-mail sign-in for the reader.
 */
@RunWith(RobolectricTestRunner::class)
class RootTooManyDevicesTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var backend: StandInBackend

    @Before
    fun pointAppAtServer() { backend = StandInBackend(app) }

    @After
    fun stopServer() = backend.stop()

    @Test
    fun refusedDeviceSeesTheDialogWhoseOkOpensTheSignIn() {
        val tablet = backend.anonymousClient.newBuilder()
            .addInterceptor { it.proceed(it.request().newBuilder().header("udid", "readers-tablet").build()) }.build()
        val basic = "Basic " + Base64.getEncoder().encodeToString("reader@example.com:secret123".toByteArray())
        runBlocking {
            assertTrue(AuthenticationRepository(backend.users(tablet), backend.users(tablet), backend.credentials).login(basic) is AuthenticationResult.Success)
            backend.signIn("reader@example.com", "secret123")
        }
        // From the launcher (the cookie banner answered) to the tabs, once the splash has loaded the reader.
        Robolectric.buildActivity(SplashScreenActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        waitForValue { findClickable(app.getString(R.string.cookies_banner_accept)) }!!.config[SemanticsActions.OnClick].action!!.invoke()
        val next = waitForValue { shadowOf(app).nextStartedActivity }
        assertEquals(RootActivity::class.java.name, next?.component?.className)
        val root = Robolectric.buildActivity(RootActivity::class.java, next).setup().get()
        // The tabs' own loads (the reader fetched again, My Home's articles) are over: no call for a second in a row.
        val graph = (app as GeneratedComponentManager<*>).generatedComponent() as ApplicationComponent2
        val calls = HttpClientFactory.client().dispatcher
        var quiet = 0
        waitForValue {
            quiet = if (calls.runningCallsCount() + calls.queuedCallsCount() == 0 && graph.userHandler.getFetchJob()?.isCompleted == true) quiet + 1 else 0
            quiet.takeIf { it >= 10 }
        }

        backend.server.limitDevices("reader@example.com", 1)
        backend.server.expireTokens()
        root.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId = R.id.exploreFragment

        val dialog = waitForValue { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
        assertNotNull("no dialog", dialog)
        assertEquals(app.getString(R.string.too_many_devices_logout_message), dialog!!.findViewById<TextView>(android.R.id.message)?.text.toString())
        assertEquals(app.getString(R.string.OK), dialog.getButton(DialogInterface.BUTTON_POSITIVE).text.toString())

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
        assertEquals(AuthenticationHandler.AuthenticationState.Unauthenticated(null), graph.authenticationHandler.authenticationStateFlow.value)
        val signIn: Intent? = shadowOf(app).nextStartedActivity
        assertEquals(AuthenticationRoute.EmailSignIn(email = "reader@example.com").buildUri(), signIn?.dataString)
        assertEquals(
            "co.belrovel.android.features.authentication.AuthenticationActivity",
            app.packageManager.resolveActivity(signIn!!, 0)?.activityInfo?.name,
        )
    }
}
