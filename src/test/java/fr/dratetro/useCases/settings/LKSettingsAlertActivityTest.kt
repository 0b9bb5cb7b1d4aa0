package fr.dratetro.useCases.settings

import android.app.Application
import android.content.Intent
import android.widget.CheckBox
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.core.view.allViews
import androidx.test.core.app.ApplicationProvider
import co.belrovel.android.networking.StandInBackend
import co.belrovel.android.networking.findClickable
import co.belrovel.android.networking.repository.UserRepository
import co.belrovel.android.networking.waitForValue
import dagger.hilt.android.EntryPointAccessors
import di.module.DomainModule
import fr.dratetro.R
import fr.dratetro.activity.home.RootActivity
import fr.dratetro.application.FlaggedIntent
import fr.dratetro.useCases.splash.SplashScreenActivity
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The older alerts screen (LKSettingsAlertActivity; nothing in the build opens it): the reader's newsletters by mail
 * and push; the app's offers ticked by mail is sent to the server when the screen is left.
 */
@RunWith(RobolectricTestRunner::class)
class LKSettingsAlertActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var backend: StandInBackend

    @Before
    fun pointAppAtServer() { backend = StandInBackend(app) }

    @After
    fun stopServer() = backend.stop()

    @Test
    fun offersByMailTickedIsSentToTheServer() {
        runBlocking { backend.signIn("reader@example.com", "secret123") }
        Robolectric.buildActivity(SplashScreenActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        // The cookie banner is Compose: its button is found as a clickable node by its text and
        // clicked by invoking its OnClick action.
        waitForValue { findClickable(app.getString(R.string.cookies_banner_accept)) }!!
            .config[SemanticsActions.OnClick].action!!.invoke()
        val root = Robolectric.buildActivity(RootActivity::class.java, waitForValue { started(RootActivity::class.java.name) }).setup().get()
        val userHandler = EntryPointAccessors.fromApplication(app, DomainModule.UserHandlerProvider::class.java).getUserHandler()
        // Waits until a user is present and its fetch job, if any, is no longer active, so the
        // alerts screen is built after the user has loaded.
        waitForValue { userHandler.getUser()?.takeIf { userHandler.getFetchJob()?.isActive != true } }
        fun onServer() = runBlocking { UserRepository(backend.users(), backend.cache).getUser().last() }.offers.byEmail
        assertFalse(onServer())

        val screen = Robolectric.buildActivity(LKSettingsAlertActivity::class.java, FlaggedIntent(root, LKSettingsAlertActivity::class.java)).setup()
        val offersTitle = app.getString(R.string.user_alert_belrovel_offer_title)
        // The row is the parent of the text showing the offers title. The mail box is then looked
        // up inside that row only, so it cannot be another newsletter's box with the same id.
        val row = waitForValue { screen.get().window.decorView.allViews.filterIsInstance<TextView>().firstOrNull { it.text.toString() == offersTitle }?.parent as? android.view.ViewGroup }!!
        val mail = row.allViews.filterIsInstance<CheckBox>().first { it.id == R.id.settings_alert_mail_checkbox }
        assertFalse(mail.isChecked)
        mail.performClick()

        screen.pause().stop().destroy()
        // true.takeIf is non-null only once the server's flag reads true, so waitForValue keeps
        // polling the server until then.
        waitForValue { true.takeIf { onServer() } }
        assertTrue(onServer())
    }

    /**
     * Drains the app's started intents until one of class [name], skipping any started before it.
     */
    private fun started(name: String): Intent? =
        generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == name }
}
