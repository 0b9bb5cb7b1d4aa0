package co.belrovel.android.features.authentication.email.signup

import androidx.compose.ui.semantics.SemanticsProperties
import co.belrovel.android.features.authentication.AuthenticationActivity
import co.belrovel.android.features.authentication.LauncherFlow
import co.belrovel.android.features.onboarding.OnboardingActivity
import co.belrovel.android.networking.findClickable
import co.belrovel.android.networking.waitForValue
import fr.dratetro.R
import fr.dratetro.useCases.signup.LKEmailConfirmationInvitationActivity
import fr.dratetro.useCases.signup.offer.OnBoardingOfferActivity
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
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
 * password, checked with the stand-in server as they are typed; once the e-mail is validated, the onboarding's steps.
 */
@RunWith(RobolectricTestRunner::class)
class EmailSignUpTest {
    private val flow = LauncherFlow()
    private val app get() = flow.app

    @Before
    fun setUp() = flow.start()

    @After
    fun tearDown() = flow.stop()

    /** The server's answer on whether [email] is already taken (409) or free (200). */
    private fun emailCheck(email: String) = OkHttpClient().newCall(
        Request.Builder().url(flow.server.baseUrl() + "email/check/" + email).build(),
    ).execute().use { it.code }

    /**
     * The node is looked up afresh on each call, and a disabled button is still returned, since
     * callers test Disabled on it themselves.
     */
    private fun next() = waitForValue { findClickable(app.getString(R.string.next_button_description)) }

    @Test
    fun newReaderIsCreatedThenValidatesTheEmailAndIsOnboarded() {
        flow.typeNewAccount("new.reader@example.com", "Secret123!")
        // Typing alone does not enable the button; it turns enabled only once the server check
        // reports the e-mail as free.
        val next = waitForValue { next()?.takeIf { SemanticsProperties.Disabled !in it.config } }!!
        // The click action is invoked on the node already found, rather than searching for it
        // again through flow.click.
        next.config[androidx.compose.ui.semantics.SemanticsActions.OnClick].action!!.invoke()

        val confirmation = flow.follow(LKEmailConfirmationInvitationActivity::class.java)
        // The server now answers 409 for this address, which shows the sign-up created the account
        // there before the confirmation screen opened.
        assertEquals(409, emailCheck("new.reader@example.com"))
        assertEquals(
            "new.reader@example.com",
            confirmation.get().findViewById<android.widget.TextView>(R.id.signup_welcome_email)!!.text.toString(),
        )

        // The validation link of the server's e-mail, opened from the mail app, signs the new reader in; onboarding follows.
        val secret = confirmation.intent.getStringExtra("secret")
        // The link is built from the secret carried by the confirmation screen's intent; openLink
        // asserts that the splash screen takes the link and then opens authentication.
        flow.openLink("https://newsapp.example/validate/$secret", AuthenticationActivity::class.java)
        flow.follow(OnboardingActivity::class.java)
        assertEquals("new.reader@example.com", flow.graph.userHandler.getUserEmail())

        // Its steps, each saved on the server before the next shows; the offers come last.
        flow.onboard()
        flow.follow(OnBoardingOfferActivity::class.java)

        // The expected values are what onboard() typed and picked: "Nina", birth year 1990, and
        // the topics News and Technology, stored as the keys "news" and "tech".
        val profile = flow.profile()
        assertEquals("Nina", profile["nickname"].asString)
        assertEquals(1990, profile["birthYear"].asInt)
        assertEquals(setOf("news", "tech"), profile["conceptPreferences"].asJsonObject.keySet())
        assertTrue(profile["onBoardingCompleted"].asBoolean)
        val favorites = JsonParser.parseString(flow.get("me/favorites/publications")).asJsonArray
        // The one title clicked during onboarding is the only favorite, stored with id 101.
        assertEquals(listOf(101), favorites.map { it.asJsonObject["id"].asInt })
    }

    @Test
    fun takenEmailIsMarkedAndNothingIsSent() {
        // This address already has an account on the server, the one EmailSignInTest signs in
        // with, so the check reports it as taken.
        flow.typeNewAccount("reader@example.com", "Secret123!")
        val email = waitForValue {
            // Only the first field, the e-mail, is checked; the screen marks the error through the
            // Error semantics property.
            flow.textFields().firstOrNull()?.takeIf { SemanticsProperties.Error in it.config }
        }
        assertTrue("the taken e-mail is marked", email != null)
        assertTrue(SemanticsProperties.Disabled in next()!!.config)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun emailTakenMeanwhileShowsTheErrorAndTheScreenStopsLoading() {
        flow.typeNewAccount("late.reader@example.com", "Secret123!")
        // Waiting for the enabled button first proves the e-mail passed the check while still
        // free, so the refusal can only come from the submit.
        val next = waitForValue { next()?.takeIf { SemanticsProperties.Disabled !in it.config } }!!
        // Before "next", the same e-mail signs up on another device: the server refuses this sign-up (409).
        OkHttpClient().newCall(
            Request.Builder().url(flow.server.baseUrl() + "infos").post(
                """{"email":"late.reader@example.com","password":"Other123!"}""".toRequestBody("application/json".toMediaType()),
            ).build(),
        ).execute().use { assertEquals(201, it.code) }
        next.config[androidx.compose.ui.semantics.SemanticsActions.OnClick].action!!.invoke()

        assertNotNull("the error dialog shows", waitForValue { findClickable(app.getString(R.string.default_button)) })
        assertNotNull("no longer loading: the next button is back in place of the loader", next())
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun unknownValidationLinkShowsTheErrorAndSignsNobodyIn() {
        // No account was created for this secret, so the server knows no such secret; the link
        // still goes through the splash screen to authentication.
        flow.openLink("https://newsapp.example/validate/no-such-secret", AuthenticationActivity::class.java)
        assertNotNull(waitForValue { findClickable(app.getString(R.string.default_button)) })
        // No reader is stored, because the refused validation leaves no tokens behind.
        assertNull(flow.graph.userHandler.getUser())
    }
}
