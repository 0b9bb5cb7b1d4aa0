package network

import androidx.test.core.app.ApplicationProvider
import co.belrovel.android.model.error.HttpNotFoundException
import co.belrovel.android.model.error.HttpUnauthorizedException
import co.belrovel.android.models.body.LoginBody
import co.belrovel.android.networking.StandInBackend
import java.util.Base64
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The app's ApiService, pointed at the stand-in server by the developer tools' host setting (HostSettingTest), turns
 * the server's HTTP errors into the app's exceptions through its error interceptor.
 */
@RunWith(RobolectricTestRunner::class)
class ApiServiceStandInTest {
    private lateinit var backend: StandInBackend

    @Before
    fun setUp() {
        backend = StandInBackend(ApplicationProvider.getApplicationContext())
    }

    @After
    fun tearDown() = backend.stop()

    private fun basic(email: String, password: String) =
        "Basic " + Base64.getEncoder().encodeToString("$email:$password".toByteArray())

    @Test
    fun httpErrorsBecomeTheAppsExceptions() = runBlocking {
        val api = backend.users(backend.anonymousClient)
        val wrongPassword = runCatching { api.login("login", basic("reader@example.com", "wrong"), LoginBody("client", "secret")) }
        assertTrue(wrongPassword.exceptionOrNull() is HttpUnauthorizedException)
        val unknownIssue = runCatching { backend.b2c().getIssue("issues/999999") }
        assertTrue(unknownIssue.exceptionOrNull() is HttpNotFoundException)
    }
}
