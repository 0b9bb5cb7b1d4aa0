/*
 * Drives the promo-code screen end to end against a `StandInBackend` that is created fresh in
 * `@Before` and stopped in `@After`, so no server state carries over between tests.
 * `openPromoCodeScreen` signs the reader in first and only then starts the splash, because the
 * splash reads that sign-in. It then accepts the cookie banner, builds `RootActivity` from the
 * intent the splash started, and opens the promo screen on top of it. `submit` types a code,
 * clicks validate and idles the main looper. The tests then read results through `texts` and
 * `dialogTexts`, which only scan `TextView` text.
 */
package fr.dratetro.useCases.settings.promoCode

import android.app.Application
import android.content.Intent
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.core.view.allViews
import androidx.test.core.app.ApplicationProvider
import co.belrovel.android.networking.StandInBackend
import co.belrovel.android.networking.findClickable
import co.belrovel.android.networking.waitForValue
import dagger.hilt.android.EntryPointAccessors
import di.module.DomainModule
import fr.dratetro.R
import fr.dratetro.activity.home.RootActivity
import fr.dratetro.application.FlaggedIntent
import fr.dratetro.utils.LKButtonNew
import fr.dratetro.utils.LKFloatingEditText
import fr.dratetro.useCases.splash.SplashScreenActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/**
 * Promo and access codes: a signed-in reader without a subscription starts the app, then the promo-code screen opens
 * with the intent the settings' "use a promo code" entry builds (the older settings screen, its only opener). The
 * code goes to the server: a listed one grants access; an unknown one shows the app's message; an empty field sends
 * nothing (its validate button is off).
 */
@RunWith(RobolectricTestRunner::class)
class PromoCodeTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var backend: StandInBackend
    /**
     * A getter, so the user handler is fetched through the Hilt entry point again on every read
     * instead of being held in a field.
     */
    private val userHandler get() = EntryPointAccessors.fromApplication(app, DomainModule.UserHandlerProvider::class.java).getUserHandler()

    @Before
    fun pointAppAtServer() { backend = StandInBackend(app) }

    @After
    fun stopServer() = backend.stop()

    @Test
    fun aValidCodeGrantsAccess() {
        val screen = openPromoCodeScreen()
        // Precondition: the reader starts without a subscription, so the later non-null check
        // shows the code granted it.
        assertNull(userHandler.subscriptionInfo)

        submit(screen, "welcome30")
        // The success fragment appears only after the server answers, so the test polls the
        // fragment manager instead of checking once.
        waitForValue { screen.supportFragmentManager.fragments.filterIsInstance<PromoCodeSuccessFragment>().firstOrNull() }
        assertTrue(app.getString(R.string.promo_code_success_title) in texts(screen.window.decorView))
        // The subscription info is filled in asynchronously after the success screen, so this
        // waits for it too.
        assertNotNull(waitForValue { userHandler.subscriptionInfo })
    }

    @Test
    fun anEmptyCodeIsNotSentAndAnUnknownOneShowsItsMessage() {
        val screen = openPromoCodeScreen()
        val field = screen.findViewById<LKFloatingEditText>(R.id.settings_promo_code_edit_text)!!
        val validate = screen.findViewById<LKButtonNew>(R.id.settings_promo_code_validate_button)!!

        // Typing and then clearing makes the field report a change to empty text, so the button's
        // state reflects an emptied field.
        field.mEditText!!.setText("x")
        field.mEditText!!.setText("")
        assertFalse(validate.isEnabled)
        assertEquals(app.getString(R.string.enter_code_promo_place_holder), field.getHint())

        submit(screen, "NOSUCHCODE")
        val message = app.getString(R.string.code_promo_not_ok_message)
        // Polls until the showing dialog holds the message; the assertion after it repeats the
        // check and prints the dialog texts if it fails.
        waitForValue { dialogTexts().takeIf { message in it } }
        assertTrue(dialogTexts().toString(), message in dialogTexts())
        // A rejected code must not attach the success fragment.
        assertTrue(screen.supportFragmentManager.fragments.none { it is PromoCodeSuccessFragment })
    }

    private fun openPromoCodeScreen(): LKSettingsPromoCodeActivity {
        runBlocking { backend.signIn("reader@example.com", "secret123") }
        // The package's launch intent starts the splash the same way the launcher does.
        Robolectric.buildActivity(SplashScreenActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        // The splash opens nothing until the consent banner is answered; its button is a Compose
        // node, tapped through its `OnClick` semantics action.
        waitForValue { findClickable(app.getString(R.string.cookies_banner_accept)) }!!
            .config[SemanticsActions.OnClick].action!!.invoke()
        // Robolectric does not start activities on its own, so `RootActivity` is built from the
        // intent the splash recorded.
        val root = Robolectric.buildActivity(RootActivity::class.java, waitForValue { started(RootActivity::class.java.name) }).setup().get()
        val screen = Robolectric.buildActivity(LKSettingsPromoCodeActivity::class.java,
            FlaggedIntent(root, LKSettingsPromoCodeActivity::class.java)).setup().get()
        // The screen fetches the reader (its view model's start) while the person types a code: a code sent before the
        // fetch ends is asked to sign in first.
        waitForValue { userHandler.isLogged.takeIf { it } }
        return screen
    }

    private fun submit(screen: LKSettingsPromoCodeActivity, code: String) {
        screen.findViewById<LKFloatingEditText>(R.id.settings_promo_code_edit_text)!!.mEditText!!.setText(code)
        screen.findViewById<LKButtonNew>(R.id.settings_promo_code_validate_button)!!.performClick()
        // Runs the main-thread work posted by the click, so the request starts before the test
        // polls.
        ShadowLooper.idleMainLooper()
    }

    private fun texts(view: android.view.View): List<String> =
        view.allViews.filterIsInstance<TextView>().map { it.text.toString() }.toList()

    /**
     * Only a dialog that is still showing counts; with no dialog the list is empty, so callers
     * keep waiting.
     */
    private fun dialogTexts(): List<String> = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView
        ?.let { texts(it) }.orEmpty()

    /**
     * Drains the started-activity queue until a match. Earlier intents are consumed and dropped,
     * and the result is null once the queue is empty.
     */
    private fun started(name: String): Intent? =
        generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == name }
}
