package fr.dratetro.useCases.resetPassword

import android.app.Application
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.test.core.app.ApplicationProvider
import co.belrovel.android.networking.StandInBackend
import fr.dratetro.R
import fr.dratetro.useCases.signup.LKEmailConfirmationInvitationActivity
import fr.dratetro.utils.LKFloatingEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Forgotten password: the reset screen as sign-in opens it, against the stand-in server. The user
 * types the account's e-mail and taps validate; the server makes a reset link and the e-mail
 * confirmation screen opens for that address.
 */
@RunWith(RobolectricTestRunner::class)
class ResetPasswordStandInTest {
    @Test
    fun typedEmailGetsAResetLinkAndOpensTheConfirmationScreen() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // A device has an ANDROID_ID, sent as the udid header; Robolectric's has none.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        val backend = StandInBackend(app)
        try {
            val screen = Robolectric.buildActivity(ResetPasswordActivity::class.java, app.createIntent()).setup().get()
            screen.findViewById<LKFloatingEditText>(R.id.reset_password_edittext)!!.setText("reader@example.com")
            screen.findViewById<View>(R.id.reset_password_validate_btn)!!.performClick()
            val until = System.currentTimeMillis() + 10_000
            while (!screen.isFinishing && System.currentTimeMillis() < until) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            assertNotNull(backend.server.passwordResetToken("reader@example.com"))
            val next = shadowOf(screen).nextStartedActivity
            assertEquals(LKEmailConfirmationInvitationActivity::class.java.name, next.component?.className)
            assertEquals("reader@example.com", next.getStringExtra("userEmail"))
        } finally {
            backend.stop()
        }
    }
}
