package fr.dratetro.businessLayer

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.di.RetrofitModule
import app.di.UserPreferencesModule
import co.belrovel.android.model.body.SearchIssueBody
import co.belrovel.android.networking.url.BaseUrl
import co.belrovel.android.networking.url.SubDomains
import co.belrovel.android.preferences.TypedSharedPreferences
import http.HttpClientFactory
import kotlinx.coroutines.runBlocking
import network.ApiService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StandInServer

/**
 * The developer tools' host setting (LKHostSettingsActivity stores the tapped row's name through
 * LKServiceManager.setHost): the app's API requests then go to that host.
 */
@RunWith(RobolectricTestRunner::class)
class HostSettingTest {
    private lateinit var server: StandInServer
    private val preferences by lazy {
        TypedSharedPreferences(ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("UserPreferences", Context.MODE_PRIVATE))
    }

    @Before
    fun setUp() {
        server = StandInServer.start(0)
        // The local host's address for this run's port.
        preferences.putString("localHostUrl", server.baseUrl())
    }

    @After
    fun tearDown() = server.stop()

    private fun api(): ApiService =
        RetrofitModule.provideB2cRetrofit(HttpClientFactory.client(), UserPreferencesModule.provideBaseUrlResolver(preferences))
            .create(ApiService::class.java)

    @Test
    fun pickingLocalSendsTheAppsRequestsToTheStandInServer() {
        assertEquals("PRODUCTION", LKServiceManager.getHostName())

        LKServiceManager.setHost("LOCAL")

        assertEquals("LOCAL", LKServiceManager.getHostName())
        val page = runBlocking { api().searchIssuesPaged("issues", SearchIssueBody(), 1, 2).body()!! }
        assertEquals(2, page.collection.size)
    }

    @Test
    fun eachHostNameSelectsItsEnvironment() {
        val resolver = UserPreferencesModule.provideBaseUrlResolver(preferences)
        LKServiceManager.setHost("STAGING")
        assertEquals("STAGING", resolver.environment)
        LKServiceManager.setHost("PRE-PRODUCTION")
        assertEquals("PRE-PRODUCTION", resolver.environment)
        assertEquals("https://preprod-api-legacy.newsstand.example/api/v1/", LKServiceManager.getBaseUrl())
        // Leaving LOCAL takes the requests off the stand-in server again.
        LKServiceManager.setHost("PRODUCTION")
        assertEquals("https://api.newsstand.example/users/", resolver.resolve(BaseUrl.V1, SubDomains.USERS.path))
    }
}
