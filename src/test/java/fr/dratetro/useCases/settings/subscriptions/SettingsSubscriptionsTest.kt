package fr.dratetro.useCases.settings.subscriptions

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.preference.PreferenceFragmentCompat
import androidx.test.core.app.ApplicationProvider
import co.belrovel.android.features.settings.SettingsActivity
import co.belrovel.android.models.UserCredentials
import co.belrovel.android.networking.StandInBackend
import co.belrovel.android.networking.findClickable
import co.belrovel.android.networking.waitForValue
import com.google.gson.JsonParser
import dagger.hilt.android.EntryPointAccessors
import di.module.DomainModule
import fr.dratetro.R
import fr.dratetro.activity.home.RootActivity
import fr.dratetro.useCases.splash.SplashScreenActivity
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The subscription page for a subscriber: a Northwind Telecom subscriber (partners.json) opens the settings link, then
 * Subscription. The app holds the server's subscription (its offer), but the page's code lists none: its preference
 * screen keeps the restore entry and drops manage and cancel unless `isLoggedIn() && !isAnonymous()`, which no reader
 * meets (UserHandlerImpl: the first needs a partner subscription, the second holds for any subscription).
 */
@RunWith(RobolectricTestRunner::class)
class SettingsSubscriptionsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var backend: StandInBackend

    @Before
    fun pointAppAtServer() { backend = StandInBackend(app) }

    @After
    fun stopServer() = backend.stop()

    @Test
    fun aPartnerSubscribersPageKeepsTheRestoreEntryOnly() {
        signInWithPartner("0655667788", "northwind2")
        Robolectric.buildActivity(SplashScreenActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("belrovel://settings"))).setup()
        waitForValue { findClickable(app.getString(R.string.cookies_banner_accept)) }!!
            .config[SemanticsActions.OnClick].action!!.invoke()
        Robolectric.buildActivity(RootActivity::class.java, waitForValue { started(RootActivity::class.java.name) }).setup()
        Robolectric.buildActivity(SettingsActivity::class.java, waitForValue { started(SettingsActivity::class.java.name) }).setup()
        waitForValue { findClickable(app.getString(R.string.settings_subscription)) }!!
            .config[SemanticsActions.OnClick].action!!.invoke()
        val page = Robolectric.buildActivity(SettingsSubscriptionsActivity::class.java,
            waitForValue { started(SettingsSubscriptionsActivity::class.java.name) }).setup().get()

        val userHandler = EntryPointAccessors.fromApplication(app, DomainModule.UserHandlerProvider::class.java).getUserHandler()
        assertEquals("Northwind press pass", waitForValue { userHandler.subscriptionInfo }?.offer?.name)
        val screen = page.supportFragmentManager.fragments.filterIsInstance<PreferenceFragmentCompat>().single().preferenceScreen
        val entries = (0 until screen.preferenceCount).map { screen.getPreference(it) }
        assertEquals(listOf("pref_key_restore_subscription"), entries.map { it.key })
        assertEquals(app.getString(R.string.settings_restoration_subscriptions_title), entries.single().title)
    }

    /**
     * The partner's web sign-in as the sign-in screen's partner button leads to it (PartnerSignInLegalsTest walks it
     * through the screens): the partner's page, its form, and the tokens its answer hands to the app's
     * authentication link, stored as the app stores them.
     */
    private fun signInWithPartner(login: String, password: String) {
        val http = OkHttpClient.Builder().followRedirects(false).build()
        val start = http.newCall(Request.Builder().url(backend.server.baseUrl() + "login/external/northwind?jsonReturn=true").build())
            .execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }
        val page = start.getAsJsonObject("result")["redirectURL"].asString
        val form = FormBody.Builder().add("login", login).add("password", password).build()
        val link = http.newCall(Request.Builder().url(page).post(form).build()).execute().use { it.header("Location") }!!
        // belrovel://authentication/{userGroup}/{tokenType}/{lifetime}/{refreshToken}/{accessToken}
        val (group, type, lifetime, refresh, access) = Uri.parse(link).pathSegments
        backend.credentials.login(UserCredentials(access, lifetime.toInt(), refresh, type, group))
    }

    private fun started(name: String): Intent? = generateSequence { shadowOf(app).nextStartedActivity }
        .firstOrNull { (it.component?.className ?: app.packageManager.resolveActivity(it, 0)?.activityInfo?.name) == name }
}
