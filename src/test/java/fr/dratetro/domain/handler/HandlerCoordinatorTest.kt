package fr.dratetro.domain.handler

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import co.belrovel.android.authentication.domain.client.AuthenticationRequest
import co.belrovel.android.models.LoginType
import co.belrovel.android.networking.waitFor
import dagger.hilt.internal.GeneratedComponentManager
import fr.dratetro.application.ApplicationComponent2
import fr.dratetro.useCases.splash.SplashScreenActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubserver.StandInServer

/** A sign-in during the session (after the launcher's first screen): the handler coordinator has the user handler load the user. */
@RunWith(RobolectricTestRunner::class)
class HandlerCoordinatorTest {
    @Test
    fun emailSignInLoadsTheUser() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        val server = StandInServer.start(0)
        try {
            // Written with commit() before the splash is built, so the app reads this host choice
            // and server URL when it starts.
            app.getSharedPreferences("UserPreferences", Context.MODE_PRIVATE).edit()
                .putInt("host", 4).putString("localHostUrl", server.baseUrl()).commit()
            // The splash runs first, so the sign-in below happens inside a running session and not
            // at launch.
            Robolectric.buildActivity(SplashScreenActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
            val graph = (app as GeneratedComponentManager<*>).generatedComponent() as ApplicationComponent2
            val request = AuthenticationRequest().apply { email = "reader@example.com"; password = "secret123" }
            graph.authenticationHandler.authenticate(LoginType.BASIC, request)
            // Authentication returns before the user is loaded, so the test waits until the user
            // handler holds a user.
            waitFor { graph.userHandler.getUser() != null }
            assertEquals("reader@example.com", graph.userHandler.getUserEmail())
        } finally {
            server.stop()
        }
    }
}
