package fr.dratetro.useCases.settings.optins

import android.app.Application
import android.content.Intent
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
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
 * The older opt-ins screen (SettingsOptinsActivity), opened with the intent the older settings screen's "Newsletters"
 * entry builds (that screen, its only opener, is opened by nothing in the build): its blocks page lists the reader's
 * newsletters, one switch each; a switch turned off is sent to the server when the page is left.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsOptinsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var backend: StandInBackend

    @Before
    fun pointAppAtServer() { backend = StandInBackend(app) }

    @After
    fun stopServer() = backend.stop()

    @Test
    fun aNewsletterSwitchedOffIsSentToTheServer() {
        runBlocking { backend.signIn("reader@example.com", "secret123") }
        Robolectric.buildActivity(SplashScreenActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        // The cookie banner is Compose: it is found as a clickable node by its text and clicked
        // through its OnClick action.
        waitForValue { findClickable(app.getString(R.string.cookies_banner_accept)) }!!
            .config[SemanticsActions.OnClick].action!!.invoke()
        val root = Robolectric.buildActivity(RootActivity::class.java, waitForValue { started(RootActivity::class.java.name) }).setup().get()
        val userHandler = EntryPointAccessors.fromApplication(app, DomainModule.UserHandlerProvider::class.java).getUserHandler()
        // Waits until a user is loaded and no fetch job is still active before the opt-ins screen
        // is built.
        waitForValue { userHandler.getUser()?.takeIf { userHandler.getFetchJob()?.isActive != true } }

        // The "newsletters" value of EXTRA_OPTINS_TYPE picks the newsletters page.
        val controller = Robolectric.buildActivity(SettingsOptinsActivity::class.java,
            FlaggedIntent(root, SettingsOptinsActivity::class.java).putExtra("EXTRA_OPTINS_TYPE", "newsletters")).setup()
        // The reader's lists, by key: dailyNews (by e-mail) first.
        val switch = waitForValue { switches(controller.get()).firstOrNull() }!!
        assertTrue(switch.isChecked)
        // The message prints the titles found, to show what the page listed if the check fails.
        assertTrue(titles(controller.get()).toString(), titles(controller.get()).isNotEmpty())
        switch.performClick()
        // The click flips the switch on screen at once. The server is read only after the screen
        // is left.
        assertFalse(switch.isChecked)

        controller.pause().stop().destroy()
        // The !! fails the test if the server's user has no dailyNews entry.
        fun onServer() = runBlocking { UserRepository(backend.users(), backend.cache).getUser().last() }.optIn["dailyNews"]!!.byEmail
        // Polls the server until the flag reads false. takeIf gives a non-null value only then.
        waitForValue { true.takeIf { !onServer() } }
        assertFalse(onServer())
    }

    private fun switches(screen: android.app.Activity): List<SwitchCompat> =
        screen.window.decorView.allViews.filterIsInstance<SwitchCompat>().toList()

    private fun titles(screen: android.app.Activity): List<String> =
        screen.window.decorView.allViews.filter { it.id == R.id.optin_item_title }.map { (it as TextView).text.toString() }.toList()

    /**
     * Skips any screens started before the one of class [name].
     */
    private fun started(name: String): Intent? =
        generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == name }
}
