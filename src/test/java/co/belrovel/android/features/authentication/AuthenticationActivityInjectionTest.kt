package co.belrovel.android.features.authentication

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.navigation6.AuthNavigator
import co.belrovel.android.features.authentication.navgraph.AuthenticationDeeplinkHandler
import co.belrovel.android.networking.StandInBackend
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The sign-in screen with the app's own graph against the stand-in server: it starts injected, its navigator the
 * app's AuthNavigator (HandlerModule) and its deep-link handler the authentication one (DeeplinkModule).
 */
@RunWith(RobolectricTestRunner::class)
class AuthenticationActivityInjectionTest {

    @Test
    fun signInStartsInjected() {
        val backend = StandInBackend(ApplicationProvider.getApplicationContext<Application>())
        try {
            val activity = Robolectric.buildActivity(AuthenticationActivity::class.java).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(activity.authenticationLegacyNavigator is AuthNavigator)
            assertTrue(activity.deepLinkHandler is AuthenticationDeeplinkHandler)
            assertFalse(activity.isFinishing)
        } finally {
            backend.stop()
        }
    }
}
