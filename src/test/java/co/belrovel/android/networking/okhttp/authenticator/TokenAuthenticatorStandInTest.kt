package co.belrovel.android.networking.okhttp.authenticator

import androidx.test.core.app.ApplicationProvider
import co.belrovel.android.model.error.InvalidRefreshTokenException
import co.belrovel.android.models.UserCredentials
import co.belrovel.android.models.result.AuthenticationResult
import co.belrovel.android.networking.StandInBackend
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Sign-in, an authenticated call with the stored token, and the refresh after a 401. */
@RunWith(RobolectricTestRunner::class)
class TokenAuthenticatorStandInTest {
    private lateinit var backend: StandInBackend

    @Before
    fun setUp() {
        backend = StandInBackend(ApplicationProvider.getApplicationContext())
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun signInThenAuthenticatedCallThenRefreshOn401() = runBlocking {
        assertTrue(backend.signIn("reader@example.com", "secret123") is AuthenticationResult.Success)
        val api = backend.users()
        assertEquals("reader@example.com", api.getUser("infos").email)

        val before = backend.credentials.credentials!!.accessToken
        backend.server.expireTokens()
        // The 401 goes through the authenticator, which refreshes and retries with the new token.
        assertEquals("reader@example.com", api.getUser("infos").email)
        assertNotEquals(before, backend.credentials.credentials!!.accessToken)
    }

    @Test
    fun wrongPasswordIsRejected() = runBlocking {
        val result = backend.signIn("reader@example.com", "nope") as AuthenticationResult.Error
        assertEquals(AuthenticationResult.AuthenticationStatusCode.INVALID_CREDENTIALS, result.authenticationStatusCode)
        assertNull(backend.credentials.credentials)
    }

    @Test
    fun refusedRefreshEndsTheSession() = runBlocking {
        backend.credentials.login(UserCredentials(accessToken = "stale", refreshToken = "unknown"))
        val failure = runCatching { backend.users().getUser("infos") }.exceptionOrNull()
        assertTrue(failure is InvalidRefreshTokenException)
        assertNull(backend.credentials.credentials)
    }
}
