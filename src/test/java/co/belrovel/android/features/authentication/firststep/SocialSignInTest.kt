package co.belrovel.android.features.authentication.firststep

import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import android.provider.Settings
import co.belrovel.android.features.authentication.LauncherFlow
import co.belrovel.android.networking.findClickable
import co.belrovel.android.networking.waitForValue
import fr.dratetro.R
import fr.dratetro.activity.home.RootActivity
import fr.dratetro.useCases.splash.WelcomeScreenActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Google and Facebook sign-in from the launcher: the cookie banner, "sign in", the provider; the device's account
 * picker (the providers' stand-ins) answers with the account picked, or with nothing. Google's account is signed in
 * by the stand-in server; a Facebook account is asked to move to e-mail and password (the reset e-mail).
 */
@RunWith(RobolectricTestRunner::class)
class SocialSignInTest {
    private val flow = LauncherFlow()
    private val app get() = flow.app

    @Before
    fun setUp() = flow.start()

    @After
    fun tearDown() = flow.stop()

    /** [provider] on the sign-in screen; the account picker it opens answers [resultCode] with [data]. */
    private fun pickAccount(provider: Int, action: String, resultCode: Int, data: Intent?) {
        val screen = flow.toAuthentication().get()
        flow.click(app.getString(R.string.welcome_sign_in))
        flow.click(app.getString(provider))
        // The screens started before (the sign-in screen itself) are passed over.
        val picker = waitForValue {
            generateSequence { shadowOf(screen).nextStartedActivityForResult }.firstOrNull { it.intent.action == action }
        }
        assertEquals(action, picker?.intent?.action)
        shadowOf(screen).receiveResult(picker!!.intent, resultCode, data)
    }

    private fun account(email: String) = Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, email)

    @Test
    fun readersGoogleAccountSignsInAndReachesTheTabs() {
        pickAccount(R.string.google_provider_title, GOOGLE, Activity.RESULT_OK, account("reader@example.com"))

        assertEquals("reader@example.com", waitForValue { flow.graph.userHandler.getUserEmail() })
        // Animations off, as on a test device (the welcome logo then ends at once).
        Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        flow.follow(WelcomeScreenActivity::class.java)
        flow.follow(RootActivity::class.java)
    }

    @Test
    fun facebookAccountIsAskedToMoveToEmailAndGetsTheResetEmail() {
        pickAccount(R.string.facebook_provider_title, FACEBOOK, Activity.RESULT_OK, account("reader@example.com"))

        flow.waitForText(app.getString(R.string.social_login_migration_intro_title))
        flow.click(app.getString(R.string.social_login_migration_send_email))
        flow.waitForText(app.getString(R.string.social_login_migration_email_sent_title))
        assertNotNull(flow.server.passwordResetToken("reader@example.com"))
        assertNull(flow.graph.userHandler.getUser())
    }

    @Test
    fun cancelledPickerSignsNobodyIn() {
        pickAccount(R.string.google_provider_title, GOOGLE, Activity.RESULT_CANCELED, null)

        // The sign-in screen stays, without its loader, and opens nothing but the picker.
        assertNotNull(waitForValue { findClickable(app.getString(R.string.google_provider_title)) })
        assertNull(flow.graph.userHandler.getUser())
        assertNull(generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.action != GOOGLE })
    }

    private companion object {
        const val GOOGLE = "com.google.android.gms.auth.GOOGLE_SIGN_IN"
        const val FACEBOOK = "com.facebook.LOGIN"
    }
}
