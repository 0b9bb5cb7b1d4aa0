package fr.dratetro.activity.home

import android.app.Application
import android.content.DialogInterface
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.semantics.SemanticsActions
import androidx.test.core.app.ApplicationProvider
import co.belrovel.android.models.result.AuthenticationResult
import co.belrovel.android.networking.StandInBackend
import co.belrovel.android.networking.findClickable
import co.belrovel.android.networking.repository.AuthenticationRepository
import co.belrovel.android.networking.url.BaseUrl
import co.belrovel.android.networking.url.SubDomains
import co.belrovel.android.networking.waitForValue
import com.google.android.material.bottomnavigation.BottomNavigationView
import dagger.hilt.internal.GeneratedComponentManager
import fr.dratetro.R
import fr.dratetro.application.ApplicationComponent2
import fr.dratetro.useCases.splash.SplashScreenActivity
import http.HttpClientFactory
import java.util.Base64
import kotlinx.coroutines.runBlocking
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Signed out elsewhere: the reader, on the tabs of this phone, signs out of all devices from a tablet. The Explore
 * tab's blocks find the session gone (the refresh is refused, 401), the root screen's one-time events bring the
 * logged-out home event to CollectOneTimeEvents, which shows the logged-out dialog; its OK puts the answer aside and
 * opens nothing (the too-many-devices dialog's OK would open the sign-in).
 */
@RunWith(RobolectricTestRunner::class)
class RootLoggedOutTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var backend: StandInBackend

    @Before
    fun pointAppAtServer() { backend = StandInBackend(app) }

    @After
    fun stopServer() = backend.stop()

    @Test
    fun signedOutEverywhereSeesTheLoggedOutDialog() {
        // Each request from this client is given the udid header "readers-tablet", which marks it
        // as a device separate from the phone.
        val tablet = backend.anonymousClient.newBuilder()
            .addInterceptor { it.proceed(it.request().newBuilder().header("udid", "readers-tablet").build()) }.build()
        // A Basic credential is "Basic " followed by the Base64 of "email:password".
        val basic = "Basic " + Base64.getEncoder().encodeToString("reader@example.com:secret123".toByteArray())
        // The tablet logs in first and the phone is signed in afterwards; the cast throws
        // ClassCastException if the tablet's login is not a Success.
        val tabletLogin = runBlocking {
            AuthenticationRepository(backend.users(tablet), backend.users(tablet), backend.credentials).login(basic)
                .also { backend.signIn("reader@example.com", "secret123") }
        } as AuthenticationResult.Success
        Robolectric.buildActivity(SplashScreenActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        // The banner is a Compose node, so it is accepted by invoking its OnClick semantics
        // action; the `!!` fails the test if the node never appears.
        waitForValue { findClickable(app.getString(R.string.cookies_banner_accept)) }!!.config[SemanticsActions.OnClick].action!!.invoke()
        val next = waitForValue { shadowOf(app).nextStartedActivity }
        assertEquals(RootActivity::class.java.name, next?.component?.className)
        val root = Robolectric.buildActivity(RootActivity::class.java, next).setup().get()
        val graph = (app as GeneratedComponentManager<*>).generatedComponent() as ApplicationComponent2
        val calls = HttpClientFactory.client().dispatcher
        var quiet = 0
        waitForValue {
            // Counts consecutive polls in which OkHttp has no running or queued call and the user
            // fetch job has completed; any busy poll resets the count. For example, nine quiet
            // polls followed by one started call gives 0, and waiting ends only at the tenth quiet
            // poll in a row.
            quiet = if (calls.runningCallsCount() + calls.queuedCallsCount() == 0 && graph.userHandler.getFetchJob()?.isCompleted == true) quiet + 1 else 0
            quiet.takeIf { it >= 10 }
        }

        // Empties Robolectric's queue of started activities, so the final assertNull sees only
        // what the dialog's OK starts.
        while (shadowOf(app).nextStartedActivity != null) Unit
        // An empty POST to the users service's logout with allDevices=true, authorised with the
        // tablet's access token.
        val logoutEverywhere = Request.Builder()
            .url(backend.resolver.resolve(BaseUrl.V1, SubDomains.USERS.path) + "me/logout?allDevices=true")
            .header("Authorization", "Bearer " + tabletLogin.credentials.accessToken)
            .post(ByteArray(0).toRequestBody())
            .build()
        // `use` closes the response; the session must already be ended on the server before the
        // phone's next calls.
        tablet.newCall(logoutEverywhere).execute().use { assertEquals(true, it.isSuccessful) }
        // Selecting Explore makes its blocks call the server with the phone's session, which the
        // logout has ended.
        root.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId = R.id.exploreFragment

        // Waits for Robolectric's latest dialog, but only when it is a showing AlertDialog.
        val dialog = waitForValue { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
        assertNotNull("no dialog", dialog)
        assertEquals(app.getString(R.string.too_many_devices_logout_message), dialog!!.findViewById<TextView>(android.R.id.message)?.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs the work the click posted to the main looper before the dialog's state is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
