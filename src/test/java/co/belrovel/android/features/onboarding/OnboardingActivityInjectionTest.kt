package co.belrovel.android.features.onboarding

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.navigation6.AuthNavigator
import co.belrovel.android.networking.StandInBackend
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The onboarding screen, as the sign-in flow opens it, with the app's own graph against the stand-in server: it
 * starts injected, its navigator the app's AuthNavigator (HandlerModule's binding).
 */
@RunWith(RobolectricTestRunner::class)
class OnboardingActivityInjectionTest {

    @Test
    fun onboardingStartsInjected() {
        val backend = StandInBackend(ApplicationProvider.getApplicationContext<Application>())
        try {
            val activity = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(activity.authenticationLegacyNavigator is AuthNavigator)
            assertNotNull(activity.notificationPermissionChecker)
            assertFalse(activity.isFinishing)
        } finally {
            backend.stop()
        }
    }
}
