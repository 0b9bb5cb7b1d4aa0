package co.belrovel.android.domain

import androidx.appcompat.app.AlertDialog
import co.belrovel.android.domain.usecase.IssueAccessParams
import co.belrovel.android.features.authentication.LauncherFlow
import co.belrovel.android.networking.waitForValue
import com.google.android.material.bottomnavigation.BottomNavigationView
import dagger.hilt.android.EntryPointAccessors
import di.module.DomainModule
import fr.dratetro.R
import fr.dratetro.activity.home.RootActivity
import fr.dratetro.useCases.splash.SplashScreenActivity
import http.HttpClientFactory
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * The rules the signed-in reader's jobs rest on, each on the app started from the launcher and its own graph: the
 * session outlives an expired access token (the refresh), and a subscription opens the titles of its bundle only.
 * A refused sign-in: EmailSignInTest; a refused refresh: RootLoggedOutTest.
 */
@RunWith(RobolectricTestRunner::class)
class AccountRulesTest {
    private val flow = LauncherFlow()
    private val app get() = flow.app

    @Before
    fun setUp() = flow.start()

    @After
    fun tearDown() = flow.stop()

    /** [email] signed in, the app from the launcher to its tabs, once their own loads are over (no call for a second). */
    private fun openTabs(email: String, password: String): RootActivity {
        flow.signIn(email, password)
        flow.open(SplashScreenActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName))
        flow.click(app.getString(R.string.cookies_banner_accept))
        val root = flow.follow(RootActivity::class.java).get()
        val calls = HttpClientFactory.client().dispatcher
        var quiet = 0
        waitForValue {
            val idle = calls.runningCallsCount() + calls.queuedCallsCount() == 0 && flow.graph.userHandler.getFetchJob()?.isCompleted == true
            quiet = if (idle) quiet + 1 else 0
            quiet.takeIf { it >= 10 }
        }
        return root
    }

    @Test
    fun expiredAccessTokenIsRefreshedAndTheReaderStaysSignedIn() {
        val root = openTabs("reader@example.com", "secret123")
        val before = flow.graph.userHandler.getCredentials()!!.accessToken

        // The server's access tokens expire; the Explore tab's loads meet a 401 and the app's authenticator refreshes.
        flow.server.expireTokens()
        root.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId = R.id.exploreFragment

        assertNotNull(waitForValue { flow.graph.userHandler.getCredentials()?.accessToken?.takeIf { it != before } })
        assertTrue(flow.get("users/infos").contains("reader@example.com"))
        assertNotNull(flow.graph.userHandler.getUser())
        assertNull((ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing })
    }

    @Test
    fun subscriptionOpensTheTitlesOfItsBundleOnly() {
        // demo@example.com's store offers "Daily news", whose bundle holds The Daily Sample (201) alone.
        flow.server.grantSubscription("demo@example.com")
        openTabs("demo@example.com", "demo1234")
        assertNotNull(waitForValue { flow.graph.userHandler.subscriptionInfo })

        val access = EntryPointAccessors.fromApplication(app, DomainModule.UseCaseProvider::class.java).getUseCase()
        assertTrue(access(IssueAccessParams(2011, 201)).getOrThrow())
        assertFalse(access(IssueAccessParams(2021, 202)).getOrThrow())
    }
}
