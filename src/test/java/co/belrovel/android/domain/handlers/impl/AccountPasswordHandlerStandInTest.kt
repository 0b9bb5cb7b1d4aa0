package co.belrovel.android.domain.handlers.impl

import androidx.test.core.app.ApplicationProvider
import co.belrovel.android.models.result.SendEmailResult
import co.belrovel.android.models.result.UpdatePasswordResult
import co.belrovel.android.networking.CredentialsTestApp
import co.belrovel.android.networking.StandInBackend
import co.belrovel.android.networking.repository.AccountPasswordRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Forgotten password: the server's answers as the handler turns them into results. */
@RunWith(RobolectricTestRunner::class)
@Config(application = CredentialsTestApp::class)
class AccountPasswordHandlerStandInTest {
    private lateinit var backend: StandInBackend
    private lateinit var handler: AccountPasswordHandlerImpl

    @Before
    fun setUp() {
        backend = StandInBackend(ApplicationProvider.getApplicationContext())
        handler = AccountPasswordHandlerImpl(AccountPasswordRepository(backend.users(backend.anonymousClient)))
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun resetMailThenTokenThenNewPassword() = runBlocking {
        assertEquals(SendEmailResult.UNKNOWN_EMAIL, handler.sendResetEmail("nobody@example.com"))
        assertEquals(SendEmailResult.EMAIL_SENT, handler.sendResetEmail("reader@example.com"))

        val token = backend.server.passwordResetToken("reader@example.com")
        assertEquals(UpdatePasswordResult.UnknownEmail, handler.updatePasswordForStore(1, "not-a-token"))
        assertEquals(UpdatePasswordResult.TokenValid, handler.updatePasswordForStore(1, token))
        assertEquals(UpdatePasswordResult.Success("reader@example.com"), handler.updatePassword("newsecret1", token))
    }
}
