package api.client

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import co.belrovel.android.preferences.TypedSharedPreferences
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.StandInServer

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FeatureBranchInterceptorTest {
    private lateinit var server: StandInServer
    private lateinit var preferences: TypedSharedPreferences

    @Before
    fun setUp() {
        server = StandInServer.start(0)
        val context = ApplicationProvider.getApplicationContext<Context>()
        preferences = TypedSharedPreferences(context.getSharedPreferences("UserPreferences", Context.MODE_PRIVATE))
    }

    @After
    fun tearDown() = server.stop()

    /** Calls the server's store list through the interceptor; returns the FeatureBranch header sent. */
    private fun sentBranch(): String? {
        var sent: String? = null
        val client = OkHttpClient.Builder()
            .addInterceptor(FeatureBranchInterceptor(preferences))
            .addInterceptor { chain -> sent = chain.request().header("FeatureBranch"); chain.proceed(chain.request()) }
            .build()
        client.newCall(Request.Builder().url(server.baseUrl() + "stores").build()).execute().use {
            assertEquals(200, it.code)
        }
        return sent
    }

    @Test
    fun branchHeaderOnlyWhenEnabledAndNamed() {
        assertNull(sentBranch())
        preferences.putString("api_feature_branch", "feature-x")
        assertNull(sentBranch())
        preferences.putBoolean("api_feature_branch_enable", true)
        assertEquals("feature-x", sentBranch())
    }
}
