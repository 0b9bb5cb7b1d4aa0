/*
 * Checks which activity the app's manifest resolves each link to, and that the deep-link parser
 * keeps a percent-encoded sign-in token as sent. screenFor(link) wraps the link in an ACTION_VIEW
 * intent and passes it to screenFor(intent), which limits resolution to the app's own package and
 * returns the resolved activity's class name, or null when none of the app's filters match.
 * Robolectric's runner supplies the application context whose package manager reads the merged
 * manifest.
 */
package deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import co.belrovel.android.domain.deeplink.LKDeepLink
import co.belrovel.android.features.authentication.navgraph.AuthenticationRoute
import co.belrovel.android.features.onboarding.navgraph.OnboardingRoute
import co.belrovel.android.features.settings.deeplinkIntent
import co.belrovel.android.features.settings.navgraph.SettingsRoute
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The links the app reads reach its screens through the manifest's intent filters: the app's own
 * links and web links open the launcher, which hands them to the deep-link handler; the links the
 * handler sends on open the settings, sign-up and onboarding screens.
 */
@RunWith(RobolectricTestRunner::class)
class DeepLinkFiltersTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * Pinning the package keeps other apps' activities out of the answer, so a link the app does
     * not claim gives null.
     */
    private fun screenFor(intent: Intent): String? =
        context.packageManager.resolveActivity(intent.setPackage(context.packageName), 0)?.activityInfo?.name

    private fun screenFor(link: String): String? = screenFor(Intent(Intent.ACTION_VIEW, Uri.parse(link)))

    @Test
    fun appAndWebLinksOpenTheLauncher() {
        // One expected name for every link here: app schemes, the app's web host with a path or a
        // query, and its articles host.
        val splash = "fr.dratetro.useCases.splash.SplashScreenActivity"
        assertEquals(splash, screenFor("belrovel://explore"))
        assertEquals(splash, screenFor("belrovel://settings/account/personalData"))
        assertEquals(splash, screenFor("lekiosk://authentication/token"))
        assertEquals(splash, screenFor("https://newsapp.example/publication/12"))
        assertEquals(splash, screenFor("https://articles.newsapp.example/fr/article-1?utm_source=Widget"))
        // A host that none of the filters lists resolves to no screen, which is why this method
        // returns a nullable name.
        assertNull(screenFor("https://elsewhere.example/fr/article-1"))
    }

    @Test
    fun signInLinkKeepsItsTokenAsSent() {
        // A base64 token travels percent-encoded: "+", "/" and "=" are part of its value.
        val link = LKDeepLink("https://newsapp.example/welcome?token=ab%2Bcd%2Fef%3D%3D&userGroup=g1", context)
        assertEquals(LKDeepLink.LKDeepLinkType.Authentication, link.deepLinkType)
        // Decoding %2B, %2F and %3D gives "+", "/" and "=", so "ab%2Bcd%2Fef%3D%3D" must come out
        // as "ab+cd/ef==".
        assertEquals("ab+cd/ef==", link.token)
        assertEquals("g1", link.userGroup)
    }

    @Test
    fun settingsLinksOpenTheSettingsScreen() {
        val routes = listOf(
            SettingsRoute.Settings.uri, SettingsRoute.Profile.uri, SettingsRoute.Newsletters.uri,
            SettingsRoute.Catalog.uri, SettingsRoute.Notifications.uri,
        )
        routes.forEach {
            // The route is the assertion message, so a failure names the link that resolved
            // elsewhere.
            assertEquals(it, "co.belrovel.android.features.settings.SettingsActivity", screenFor(deeplinkIntent(it)))
        }
    }

    @Test
    fun signUpAndOnboardingLinksOpenTheirScreens() {
        val upsell = AuthenticationRoute.EmailSignUp("reader@example.com", isUpsell = true, upsellDeeplink = "belrovel://offers").buildUri()
        assertEquals("co.belrovel.android.features.authentication.AuthenticationActivity", screenFor(upsell))
        assertEquals(
            "co.belrovel.android.features.authentication.AuthenticationActivity",
            screenFor(AuthenticationRoute.EmailSignIn("reader@example.com").buildUri()),
        )
        assertEquals(
            "co.belrovel.android.features.onboarding.OnboardingActivity",
            screenFor(OnboardingRoute.PersonalData.deepLinkUri),
        )
    }
}
