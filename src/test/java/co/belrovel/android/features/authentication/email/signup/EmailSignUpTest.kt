package co.belrovel.android.features.authentication.email.signup

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import co.belrovel.android.features.authentication.AuthenticationActivity
import co.belrovel.android.features.authentication.LauncherFlow
import co.belrovel.android.features.onboarding.OnboardingActivity
import co.belrovel.android.networking.findClickable
import co.belrovel.android.networking.waitForValue
import fr.dratetro.R
import fr.dratetro.useCases.signup.LKEmailConfirmationInvitationActivity
import java.time.Duration
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * E-mail sign-up from the launcher: the cookie banner, "sign up", the e-mail provider, then a new reader's e-mail and
 * password, checked with the stand-in server as they are typed.
 */
@RunWith(RobolectricTestRunner::class)
class EmailSignUpTest {
    private val flow = LauncherFlow()
    private val app get() = flow.app

    @Before
    fun setUp() = flow.start()

    @After
    fun tearDown() = flow.stop()

    private fun typeAccount(email: String, password: String) {
        flow.toAuthentication()
        flow.click(app.getString(R.string.welcome_sign_up))
        flow.click(app.getString(R.string.email_provider_sign_up_title))
        flow.type(0, email)
        flow.type(1, password)
        // The e-mail is checked with the server once typing has paused for a second.
        repeat(15) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(20) }
    }

    /** The server's answer on whether [email] is already taken (409) or free (200). */
    private fun emailCheck(email: String) = OkHttpClient().newCall(
        Request.Builder().url(flow.server.baseUrl() + "email/check/" + email).build(),
    ).execute().use { it.code }

    private fun next() = waitForValue { findClickable(app.getString(R.string.next_button_description)) }

    @Test
    fun newReaderIsCreatedThenValidatesTheEmailAndIsOnboarded() {
        typeAccount("new.reader@example.com", "Secret123!")
        val next = waitForValue { next()?.takeIf { SemanticsProperties.Disabled !in it.config } }!!
        next.config[androidx.compose.ui.semantics.SemanticsActions.OnClick].action!!.invoke()

        val confirmation = flow.follow(LKEmailConfirmationInvitationActivity::class.java)
        assertEquals(409, emailCheck("new.reader@example.com"))
        assertEquals(
            "new.reader@example.com",
            confirmation.get().findViewById<android.widget.TextView>(R.id.signup_welcome_email)!!.text.toString(),
        )

        // The validation link of the server's e-mail, opened from the mail app, signs the new reader in; onboarding follows.
        val secret = confirmation.intent.getStringExtra("secret")
        flow.openLink("https://newsapp.example/validate/$secret", AuthenticationActivity::class.java)
        flow.follow(OnboardingActivity::class.java)
        assertEquals("new.reader@example.com", flow.graph.userHandler.getUserEmail())
    }

    @Test
    fun takenEmailIsMarkedAndNothingIsSent() {
        typeAccount("reader@example.com", "Secret123!")
        val email = waitForValue {
            flow.textFields().firstOrNull()?.takeIf { SemanticsProperties.Error in it.config }
        }
        assertTrue("the taken e-mail is marked", email != null)
        assertTrue(SemanticsProperties.Disabled in next()!!.config)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun unknownValidationLinkShowsTheErrorAndSignsNobodyIn() {
        flow.openLink("https://newsapp.example/validate/no-such-secret", AuthenticationActivity::class.java)
        assertNotNull(waitForValue { findClickable(app.getString(R.string.default_button)) })
        assertNull(flow.graph.userHandler.getUser())
    }
}
