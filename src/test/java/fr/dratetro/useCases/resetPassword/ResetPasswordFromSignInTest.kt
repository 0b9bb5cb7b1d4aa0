package fr.dratetro.useCases.resetPassword

import android.text.InputType
import android.util.Base64
import android.widget.TextView
import co.belrovel.android.features.authentication.AuthenticationActivity
import co.belrovel.android.features.authentication.LauncherFlow
import co.belrovel.android.networking.waitForValue
import fr.dratetro.R
import fr.dratetro.useCases.signup.LKEmailConfirmationInvitationActivity
import fr.dratetro.utils.LKFloatingEditText
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Forgotten password from the launcher: the sign-in screen's "forgot password" opens the reset screen, which has the
 * stand-in server make a reset link for the typed e-mail; the link, opened as a mail app opens it, leads to the new
 * password form, after which the server takes the new password and no longer the old one.
 */
@RunWith(RobolectricTestRunner::class)
class ResetPasswordFromSignInTest {
    private val flow = LauncherFlow()
    private val app get() = flow.app

    @Before
    fun setUp() = flow.start()

    @After
    fun tearDown() = flow.stop()

    /** The server's answer to a sign-in with [password] (200 signed in, 401 refused). */
    private fun login(password: String): Int {
        val basic = Base64.encodeToString("reader@example.com:$password".toByteArray(), Base64.NO_WRAP)
        val body = """{"client_id":"c","client_secret":"s"}""".toRequestBody("application/json".toMediaType())
        return OkHttpClient().newCall(
            Request.Builder().url(flow.server.baseUrl() + "login").header("Authorization", "Basic $basic").post(body).build(),
        ).execute().use { it.code }
    }

    @Test
    fun resetLinkLetsTheReaderChooseANewPassword() {
        flow.toAuthentication()
        flow.click(app.getString(R.string.welcome_sign_in))
        flow.click(app.getString(R.string.email_provider_title))
        flow.type(0, "reader@example.com")
        flow.click(app.getString(R.string.forgot_password_link))

        val reset = flow.follow(ResetPasswordActivity::class.java).get()
        waitForValue { reset.findViewById<LKFloatingEditText>(R.id.reset_password_edittext) }!!.setText("reader@example.com")
        val send = reset.findViewById<TextView>(R.id.reset_password_validate_btn)!!
        // The send button says what it does (the code gives it no text: its word is the layout's).
        assertEquals(app.getString(R.string.screen_reset_password_button), send.text.toString())
        send.performClick()
        val mail = flow.follow(LKEmailConfirmationInvitationActivity::class.java)
        assertEquals("reader@example.com", mail.intent.getStringExtra("userEmail"))

        // The link of the reset e-mail, opened from the mail app.
        val token = flow.server.passwordResetToken("reader@example.com")
        flow.openLink("https://newsapp.example/resetPassword/$token", AuthenticationActivity::class.java)
        val update = flow.follow(ResetPasswordActivity::class.java).get()
        waitForValue { update.findViewById<LKFloatingEditText>(R.id.first_password_edit_text) }!!.setText("NewSecret1!")
        update.findViewById<LKFloatingEditText>(R.id.second_password_edit_text)!!.setText("NewSecret1!")
        val save = update.findViewById<TextView>(R.id.reset_password_button)!!
        assertEquals(app.getString(R.string.screen_two_reset_password_button), save.text.toString())
        save.performClick()
        // The success screen (Compose, no view ids) replaces the form.
        assertNotNull(waitForValue { update.supportFragmentManager.fragments.filterIsInstance<ResetPasswordSuccessFragment>().firstOrNull() })

        assertEquals(200, login("NewSecret1!"))
        assertEquals(401, login("secret123"))
    }

    /** Opened for a reader whose password must be reset (the sign-in's answer 426), the form says so in its title. */
    @Test
    fun requiredResetShowsItsOwnTitle() {
        val intent = app.createIntent("reader@example.com", resetPasswordContextType = ResetPasswordInputEmailFragment.ResetPasswordContextType.MigrationSecurity)
        val reset = flow.open(ResetPasswordActivity::class.java, intent).get()
        val title = waitForValue { reset.findViewById<TextView>(R.id.reset_password_title) }!!
        assertEquals(app.getString(R.string.onboarding_resetPassword_required_title), title.text.toString())
    }

    /** The new-password form's two fields are text password fields, so the keyboard takes what is typed there as a password. */
    @Test
    fun newPasswordFieldsAreTextPasswordFields() {
        flow.toAuthentication()
        flow.click(app.getString(R.string.welcome_sign_in))
        flow.click(app.getString(R.string.email_provider_title))
        flow.type(0, "reader@example.com")
        flow.click(app.getString(R.string.forgot_password_link))
        val reset = flow.follow(ResetPasswordActivity::class.java).get()
        waitForValue { reset.findViewById<LKFloatingEditText>(R.id.reset_password_edittext) }!!.setText("reader@example.com")
        reset.findViewById<TextView>(R.id.reset_password_validate_btn)!!.performClick()
        flow.follow(LKEmailConfirmationInvitationActivity::class.java)

        val token = flow.server.passwordResetToken("reader@example.com")
        flow.openLink("https://newsapp.example/resetPassword/$token", AuthenticationActivity::class.java)
        val update = flow.follow(ResetPasswordActivity::class.java).get()
        for (id in listOf(R.id.first_password_edit_text, R.id.second_password_edit_text)) {
            val field = waitForValue { update.findViewById<LKFloatingEditText>(id) }!!
            assertEquals(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD, field.mEditText!!.inputType)
        }
    }
}
