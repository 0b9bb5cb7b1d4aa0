package fr.dratetro.useCases.settings.subscriptions

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.widget.Button
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.core.view.allViews
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.test.core.app.ApplicationProvider
import co.belrovel.android.features.settings.SettingsActivity
import co.belrovel.android.networking.StandInBackend
import co.belrovel.android.networking.findClickable
import co.belrovel.android.networking.waitForValue
import dagger.hilt.android.EntryPointAccessors
import di.module.DomainModule
import fr.dratetro.R
import fr.dratetro.activity.home.RootActivity
import fr.dratetro.useCases.splash.SplashScreenActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Restoring purchases, from the settings (the settings link of a signed-in reader): Subscription, then restore. The
 * Play account holds nothing: the screen says no subscription was found; once the test grants a Play purchase, the
 * restore finds it, the server validates it and the reader has access.
 */
@RunWith(RobolectricTestRunner::class)
class RestoreSubscriptionsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var backend: StandInBackend

    @Before
    fun pointAppAtServer() { backend = StandInBackend(app) }

    @After
    fun stopServer() = backend.stop()

    @Test
    fun restoreFindsNothingThenThePurchaseTheTestGranted() {
        // Signing in before the splash starts is needed, because the splash reads the sign-in to
        // route a signed-in reader.
        runBlocking { backend.signIn("reader@example.com", "secret123") }
        // A `VIEW` intent on the settings link, so after the splash the app resolves it to the
        // settings screen.
        Robolectric.buildActivity(SplashScreenActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("belrovel://settings"))).setup()
        waitForValue { findClickable(app.getString(R.string.cookies_banner_accept)) }!!
            .config[SemanticsActions.OnClick].action!!.invoke()
        Robolectric.buildActivity(RootActivity::class.java, waitForValue { started(RootActivity::class.java.name) }).setup()
        // `started` resolves the link's intent to its activity, since a link intent names no
        // component.
        Robolectric.buildActivity(SettingsActivity::class.java, waitForValue { started(SettingsActivity::class.java.name) }).setup()
        waitForValue { findClickable(app.getString(R.string.settings_subscription)) }!!
            .config[SemanticsActions.OnClick].action!!.invoke()
        val subscriptions = Robolectric.buildActivity(SettingsSubscriptionsActivity::class.java,
            waitForValue { started(SettingsSubscriptionsActivity::class.java.name) }).setup().get()
        // `single()` fails if the page holds zero or several preference fragments.
        val preferences = subscriptions.supportFragmentManager.fragments.filterIsInstance<PreferenceFragmentCompat>().single()
        // A reader without a subscription: the page's restore entry only (its code drops manage and cancel; it lists none).
        val screen = preferences.preferenceScreen
        // Compares the keys of the top-level entries in order, so any extra entry fails the test.
        assertEquals(listOf("pref_key_restore_subscription"), (0 until screen.preferenceCount).map { screen.getPreference(it).key })
        // The click only records an intent; the restore screen is built from it on the next line.
        preferences.findPreference<Preference>("pref_key_restore_subscription")!!.performClick()
        val restore = Robolectric.buildActivity(SettingsRestoreSubscriptionsActivity::class.java,
            waitForValue { started(SettingsRestoreSubscriptionsActivity::class.java.name) }).setup().get()
        val button = restore.findViewById<Button>(R.id.restore_button)!!

        button.performClick()
        val none = app.getString(R.string.settings_restorationSucceed_notSubscriptions)
        waitForValue { dialogTexts().takeIf { none in it } }
        assertTrue(dialogTexts().toString(), none in dialogTexts())
        val userHandler = EntryPointAccessors.fromApplication(app, DomainModule.UserHandlerProvider::class.java).getUserHandler()
        // An empty restore must leave the reader without trial access.
        assertFalse(userHandler.isTrial())

        // Dismissing the first dialog stops `dialogTexts` from reading it during the second wait.
        ShadowDialog.getLatestDialog().dismiss()
        // Gives the Play account a purchase, so the next restore finds one and sends it to the
        // server.
        backend.server.grantPlayPurchase("standin.group")
        button.performClick()
        // The plural resource with quantity 1 and the argument 1 gives the text for one restored
        // purchase.
        val restored = app.resources.getQuantityString(R.plurals.settings_subscriptions_restored_count, 1, 1)
        waitForValue { dialogTexts().takeIf { restored in it } }
        assertTrue(dialogTexts().toString(), restored in dialogTexts())
        // Server validation ends after the dialog, so the test waits until the user handler
        // reports trial access.
        waitForValue { userHandler.isTrial().takeIf { it } }
        assertTrue(userHandler.isPremium() && userHandler.isTrial())
    }

    /** The texts of the dialog on screen, if any. */
    private fun dialogTexts(): List<String> = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView
        ?.allViews?.filterIsInstance<TextView>()?.map { it.text.toString() }?.toList().orEmpty()

    /** The screen [name] the app started (a link names no class: the screen it resolves to), the others passed over. */
    private fun started(name: String): Intent? = generateSequence { shadowOf(app).nextStartedActivity }
        .firstOrNull { (it.component?.className ?: app.packageManager.resolveActivity(it, 0)?.activityInfo?.name) == name }
}
