package network

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import api.client.HttpErrorInterceptor
import app.di.NetworkModule
import app.di.RetrofitModule
import app.di.UserPreferencesModule
import co.belrovel.android.model.body.SearchIssueBody
import co.belrovel.android.model.error.HttpNotFoundException
import co.belrovel.android.model.error.HttpUnauthorizedException
import co.belrovel.android.models.body.LoginBody
import co.belrovel.android.preferences.TypedSharedPreferences
import config.BaseUrlResolver
import fr.dratetro.businessLayer.LKServiceManager
import http.HttpClientFactory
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
import stubserver.StandInServer

/**
 * The developer tools' host setting points the app's Retrofit instances at the stand-in server;
 * calls then go through the app's ApiService, converter and error interceptor.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApiServiceStandInTest {
    private lateinit var server: StandInServer
    private lateinit var resolver: BaseUrlResolver
    private lateinit var api: ApiService

    @Before
    fun setUp() {
        server = StandInServer.start(0)
        val app = ApplicationProvider.getApplicationContext<Application>()
        val preferences = TypedSharedPreferences(app.getSharedPreferences("UserPreferences", Context.MODE_PRIVATE))
        // What the host settings screen stores when LOCAL is picked, with this run's port.
        preferences.putInt(BaseUrlResolver.HOST_KEY, LKServiceManager.getHostNames().indexOf("LOCAL"))
        preferences.putString(BaseUrlResolver.LOCAL_HOST_URL_KEY, server.baseUrl())
        resolver = UserPreferencesModule.provideBaseUrlResolver(preferences)
        val monitor = NetworkModule.provideConnectivityChecker(app)
        val client = HttpClientFactory.client().newBuilder()
            .addInterceptor(HttpErrorInterceptor(monitor))
            .build()
        api = RetrofitModule.provideUsersRetrofit(client, resolver).create(ApiService::class.java)
    }

    @After
    fun tearDown() = server.stop()

    private fun basic(email: String, password: String) =
        "Basic " + Base64.getEncoder().encodeToString("$email:$password".toByteArray())

    @Test
    fun hostSettingPointsTheApiAtTheLocalServer() {
        assertEquals(server.baseUrl() + "users/", resolver.resolve(co.belrovel.android.networking.url.BaseUrl.V1, "users/"))
        assertEquals("LOCAL", resolver.environment)
    }

    @Test
    fun loginThenPagedIssueSearch() = runBlocking {
        val response = api.login("login", basic("reader@example.com", "secret123"), LoginBody(CLIENT_ID, CLIENT_SECRET))
        assertTrue(response.isSuccessful)
        val credentials = response.body()!!
        assertTrue(credentials.accessToken.isNotEmpty())

        val page = api.searchIssuesPaged("issues", SearchIssueBody(), 2, 2).body()!!
        assertEquals(2, page.collection.size)
        assertEquals(2, page.pageSize)
    }

    @Test
    fun httpErrorsBecomeTheAppsExceptions() = runBlocking {
        val wrongPassword = runCatching {
            api.login("login", basic("reader@example.com", "wrong"), LoginBody(CLIENT_ID, CLIENT_SECRET))
        }.exceptionOrNull()
        assertTrue(wrongPassword is HttpUnauthorizedException)

        val unknownIssue = runCatching { api.getIssue("issues/999999") }.exceptionOrNull()
        assertTrue(unknownIssue is HttpNotFoundException)
    }

    private companion object {
        const val CLIENT_ID = "client"
        const val CLIENT_SECRET = "secret"
    }
}
