package network

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import co.belrovel.android.model.body.SearchIssueBody
import co.belrovel.android.model.error.HttpNotFoundException
import co.belrovel.android.model.error.HttpUnauthorizedException
import co.belrovel.android.models.body.LoginBody
import co.belrovel.android.networking.StandInBackend
import co.belrovel.android.networking.url.BaseUrl
import co.belrovel.android.networking.url.SubDomains
import java.util.Base64
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The developer tools' host setting points every Retrofit instance at the stand-in server; calls
 * then go through the app's ApiService, its kotlinx converter and the HTTP error interceptor.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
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
    fun localHostSettingNamesTheServerForEveryService() {
        assertEquals("LOCAL", backend.resolver.environment)
        assertEquals(backend.server.baseUrl() + "users/", backend.resolver.resolve(BaseUrl.V1, SubDomains.USERS.path))
        assertEquals(backend.server.baseUrl() + "events/", backend.resolver.resolveSubDomain(SubDomains.EVENT))
    }

    @Test
    fun productionHostIsTheDefault() {
        backend.preferences.remove("host")
        assertEquals("PRODUCTION", backend.resolver.environment)
        assertEquals("https://api.newsstand.example/users/", backend.resolver.resolve(BaseUrl.V1, SubDomains.USERS.path))
    }

    @Test
    fun loginThenPagedIssueSearch() = runBlocking {
        val api = backend.users(backend.anonymousClient)
        val response = api.login("login", basic("reader@example.com", "secret123"), LoginBody("client", "secret"))
        assertTrue(response.body()!!.accessToken.isNotEmpty())

        val page = backend.b2c().searchIssuesPaged("issues", SearchIssueBody(), 2, 2).body()!!
        assertEquals(2, page.collection.size)
        assertEquals(2, page.pageSize)
    }

    @Test
    fun httpErrorsBecomeTheAppsExceptions() = runBlocking {
        val api = backend.users(backend.anonymousClient)
        val wrongPassword = runCatching { api.login("login", basic("reader@example.com", "wrong"), LoginBody("client", "secret")) }
        assertTrue(wrongPassword.exceptionOrNull() is HttpUnauthorizedException)
        val unknownIssue = runCatching { backend.b2c().getIssue("issues/999999") }
        assertTrue(unknownIssue.exceptionOrNull() is HttpNotFoundException)
    }
}
