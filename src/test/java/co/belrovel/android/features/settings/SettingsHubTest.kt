package co.belrovel.android.features.settings

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import co.belrovel.android.features.authentication.AuthenticationActivity
import co.belrovel.android.networking.repository.UserRepository
import co.belrovel.android.designsystem.theme.ThemeState
import dagger.hilt.android.EntryPointAccessors
import di.module.DomainModule
import app.di.providers.HandlerModule
import kotlinx.coroutines.flow.last
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesSerializer
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile
import co.belrovel.android.features.cookies.CookiesPreferencesActivity
import co.belrovel.android.billing.ui.SubscriptionPaywallActivity
import co.belrovel.android.features.issuePage.IssuePageActivity
import okio.buffer
import okio.source
import org.robolectric.android.controller.ActivityController
import androidx.test.core.app.ApplicationProvider
import co.belrovel.android.networking.StandInBackend
import co.belrovel.android.networking.findClickable
import co.belrovel.android.networking.shownTexts
import co.belrovel.android.networking.screenTexts
import co.belrovel.android.networking.waitOnBothClocks
import fr.dratetro.R
import fr.dratetro.activity.home.RootActivity
import fr.dratetro.useCases.splash.SplashScreenActivity
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The settings hub, for a signed-in reader who started the app from the launcher and opens the settings from the root
 * screen's menu: the storage page after the issue page and the paywall; log-out; a newsletter choice, sent to the server
 * and shown again; the cookie preferences, stored, with the analytics consent following them.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsHubTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var backend: StandInBackend

    @Before
    fun pointAppAtServer() { backend = StandInBackend(app) }

    @After
    fun stopServer() = backend.stop()

    private var root: ActivityController<RootActivity>? = null

    /** Signs the reader in, opens [link] from the launcher, answers the cookie banner; the root screen it opens. */
    private fun openLink(link: String): RootActivity {
        runBlocking { backend.signIn("reader@example.com", "secret123") }
        Robolectric.buildActivity(SplashScreenActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup()
        click { findClickable(app.getString(R.string.cookies_banner_accept)) }
        root = Robolectric.buildActivity(RootActivity::class.java, started(RootActivity::class.java.name)).setup()
        return root!!.get()
    }

    /** The next screen started of class [name]. */
    private fun started(name: String): Intent {
        var found: Intent? = null
        val others = mutableListOf<String?>()
        waitFor { generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { others += it.component?.className; it.component?.className == name }?.also { found = it } != null }
        val shown = screenTexts()
        return found ?: throw AssertionError("$name not started; started: $others; shown: $shown")
    }

    /** Runs the main looper, its clock and the Compose views' layout until [done] (30 s of each clock). */
    private fun waitFor(done: () -> Boolean) = waitOnBothClocks({
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        android.view.WindowManagerGlobal.getInstance().windowViews.flatMap { roots(it) }.forEach { it.measureAndLayoutForTest() }
    }, done)

    private fun roots(view: android.view.View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Waits for the node [find] gives, then taps it. */
    private fun click(find: () -> SemanticsNode?) {
        var node: SemanticsNode? = null
        waitFor { find().also { node = it } != null }
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** The clickable node described (an icon) as [description], in any window. */
    private fun findDescribed(description: String): SemanticsNode? {
        fun search(node: SemanticsNode): SemanticsNode? {
            if (node.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(description) == true &&
                node.config.getOrNull(SemanticsActions.OnClick) != null) return node
            node.children.forEach { child -> search(child)?.let { return it } }
            return null
        }
        return android.view.WindowManagerGlobal.getInstance().windowViews.flatMap { roots(it) }
            .firstNotNullOfOrNull { search(it.semanticsOwner.rootSemanticsNode) }
    }

    /** The first switch of [screen]'s page, and whether it is on. */
    private fun firstToggle(screen: android.app.Activity): SemanticsNode? {
        fun search(node: SemanticsNode): SemanticsNode? {
            if (node.config.getOrNull(SemanticsProperties.ToggleableState) != null && node.config.getOrNull(SemanticsActions.OnClick) != null) return node
            node.children.forEach { child -> search(child)?.let { return it } }
            return null
        }
        return roots(screen.window.decorView)
            .firstNotNullOfOrNull { search(it.semanticsOwner.rootSemanticsNode) }
    }

    /** The settings screen as the root screen's menu entry opens it. */
    private fun openSettingsFromTheRootScreen(): ActivityController<SettingsActivity> {
        openLink("belrovel://explore")
        click { findDescribed("Menu") }
        val link = generateSequence { shadowOf(app).nextStartedActivity }.first { it.data?.scheme == "belrovel-settings" }
        assertEquals(SettingsActivity::class.java.name, app.packageManager.resolveActivity(link, 0)?.activityInfo?.name)
        // The settings screen covers the root screen, which pauses, as on a device.
        root!!.pause()
        return Robolectric.buildActivity(SettingsActivity::class.java, link).setup()
    }

    @Test
    fun storagePageOpensAfterTheIssuePageAndThePaywall() {
        openLink("https://newsapp.example/publication/102")
        val issuePage = Robolectric.buildActivity(IssuePageActivity::class.java, started(IssuePageActivity::class.java.name)).setup().get()
        waitFor { "Cuisine et Saveurs n°1003" in shownTexts(issuePage.window.decorView) }
        SubscriptionPaywallActivity.start(issuePage)
        val paywall = Robolectric.buildActivity(SubscriptionPaywallActivity::class.java, started(SubscriptionPaywallActivity::class.java.name)).setup().get()
        waitFor { shownTexts(paywall.window.decorView).isNotEmpty() }

        click { findDescribed("Menu") }
        val link = generateSequence { shadowOf(app).nextStartedActivity }.first { it.data?.scheme == "belrovel-settings" }
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, link).setup().get()
        click { findClickable(app.getString(R.string.settings_storage)) }
        val storage = listOf(app.getString(R.string.smart_storage_title), app.getString(R.string.smart_storage_delete_downloads))
        waitFor { shownTexts(settings.window.decorView).containsAll(storage) }
        assertTrue(shownTexts(settings.window.decorView).toString(), shownTexts(settings.window.decorView).containsAll(storage))
    }

    @Test
    fun logOutEndsTheSessionAndReturnsToSignIn() {
        val settings = openSettingsFromTheRootScreen().get()
        click { findClickable(app.getString(R.string.logout)) }
        click { findClickable(app.getString(R.string.logout_dialog_positive_button)) }
        val signIn = started(AuthenticationActivity::class.java.name)
        assertTrue(signIn.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertTrue(settings.isFinishing)
        assertNull(backend.credentials.credentials)
    }

    @Test
    fun afterLogOutTheLauncherAsksToSignInAgain() {
        openSettingsFromTheRootScreen()
        click { findClickable(app.getString(R.string.logout)) }
        click { findClickable(app.getString(R.string.logout_dialog_positive_button)) }
        started(AuthenticationActivity::class.java.name)
        // The reader leaves the sign-in screen and taps the app's icon again, the process still running.
        Robolectric.buildActivity(SplashScreenActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        started(AuthenticationActivity::class.java.name)
    }

    @Test
    fun aNewsletterChoiceIsSentToTheServerAndShownAgain() {
        val settings = openSettingsFromTheRootScreen()
        click { findClickable(app.getString(R.string.settings_newsletters)) }
        // The reader's lists, by name: dailyNews (by e-mail) first, weeklySelection (not) second. The reader taps once
        // the user fetch the root screen started has ended (what it read would replace the choice).
        val userHandler = EntryPointAccessors.fromApplication(app, DomainModule.UserHandlerProvider::class.java).getUserHandler()
        var toggle: SemanticsNode? = null
        waitFor { firstToggle(settings.get()).also { toggle = it } != null && userHandler.getFetchJob()?.isActive != true }
        assertEquals(ToggleableState.On, toggle!!.config[SemanticsProperties.ToggleableState])
        toggle!!.config[SemanticsActions.OnClick].action!!.invoke()
        // The reader sees the switch go off, then leaves the page (the screen paused), which sends the choice.
        waitFor { firstToggle(settings.get())?.config?.getOrNull(SemanticsProperties.ToggleableState) == ToggleableState.Off }
        settings.pause().stop().destroy()
        fun onServer() = runBlocking { UserRepository(backend.users(), backend.cache).getUser().last() }.optIn["dailyNews"]!!.byEmail
        waitFor { !onServer() && userHandler.getFetchJob()?.isActive != true }
        assertFalse(onServer())

        val reopened = Robolectric.buildActivity(SettingsActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("belrovel-settings://newsletters"))).setup().get()
        waitFor { firstToggle(reopened) != null }
        assertEquals(ToggleableState.Off, firstToggle(reopened)!!.config[SemanticsProperties.ToggleableState])
    }

    /** The switch that follows the text [title] on the screen (a row's title, then its box). */
    private fun toggleAfter(title: String): SemanticsNode? {
        fun flat(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { flat(it) }
        val nodes = android.view.WindowManagerGlobal.getInstance().windowViews.flatMap { roots(it) }
            .flatMap { flat(it.semanticsOwner.unmergedRootSemanticsNode) }
        val at = nodes.indexOfFirst { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == title } == true }
        if (at < 0) return null
        return nodes.drop(at).firstOrNull { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }
    }

    /** What the app's analytics consent store holds on disk. */
    private fun consents(): Preferences {
        val file = app.preferencesDataStoreFile("AnalyticsPreferencesDataStore")
        if (!file.exists()) return PreferencesSerializer.defaultValue
        return runBlocking { file.source().buffer().use { PreferencesSerializer.readFrom(it) } }
    }

    @Test
    fun refusingStatisticsCookiesIsStoredAndWithdrawsTheAnalyticsConsent() {
        openSettingsFromTheRootScreen()
        // The banner's "accept" granted every consent.
        assertEquals(true, consents()[booleanPreferencesKey("StatisticsConsent")])
        click { findClickable(app.getString(R.string.settings_cookies)) }
        val controller = Robolectric.buildActivity(CookiesPreferencesActivity::class.java, started(CookiesPreferencesActivity::class.java.name)).setup()
        val cookies = controller.get()
        val statistics = app.getString(R.string.statistical_title)
        click { toggleAfter(statistics)?.takeIf { it.config[SemanticsProperties.ToggleableState] == ToggleableState.On } }
        // The save button is the list's last item, below the screen's fold: scrolled to as a person does.
        click {
            android.view.WindowManagerGlobal.getInstance().windowViews.flatMap { roots(it) }.forEach { root ->
                fun scroll(node: SemanticsNode) {
                    node.config.getOrNull(SemanticsActions.ScrollToIndex)?.action?.invoke(2)
                    node.children.forEach { scroll(it) }
                }
                scroll(root.semanticsOwner.rootSemanticsNode)
            }
            findClickable(app.getString(R.string.cookie_preferences_in_settings))
        }
        waitFor { cookies.isFinishing }
        assertTrue(cookies.isFinishing)
        assertEquals(false, consents()[booleanPreferencesKey("StatisticsConsent")])
        assertEquals(false, consents()[booleanPreferencesKey("amplitudeAnalyticsConsent")])
        assertEquals(true, consents()[booleanPreferencesKey("AdvertisingConsent")])

        // Opened again, the page shows the stored choice.
        controller.pause().stop().destroy()
        Robolectric.buildActivity(CookiesPreferencesActivity::class.java).setup()
        var shown: SemanticsNode? = null
        waitFor { toggleAfter(statistics).also { shown = it } != null }
        assertEquals(ToggleableState.Off, shown!!.config[SemanticsProperties.ToggleableState])
    }

    @Test
    fun aNotificationChoiceIsSentToTheServerAndShownAgain() {
        // The reader has allowed the app's notifications on this device; the page reads it when it shows.
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        val settings = openSettingsFromTheRootScreen()
        click { findClickable(app.getString(R.string.settings_notifications)) }
        val userHandler = EntryPointAccessors.fromApplication(app, DomainModule.UserHandlerProvider::class.java).getUserHandler()
        // The reader's lists by name: dailyNews (not by push) first.
        var toggle: SemanticsNode? = null
        waitFor { firstToggle(settings.get())?.takeIf { SemanticsProperties.Disabled !in it.config }.also { toggle = it } != null && userHandler.getFetchJob()?.isActive != true }
        assertEquals(ToggleableState.Off, toggle!!.config[SemanticsProperties.ToggleableState])
        toggle!!.config[SemanticsActions.OnClick].action!!.invoke()
        // The reader sees the switch go on, then leaves the page (the screen paused), which sends the choice.
        waitFor { firstToggle(settings.get())?.config?.getOrNull(SemanticsProperties.ToggleableState) == ToggleableState.On }
        settings.pause().stop().destroy()
        fun onServer() = runBlocking { UserRepository(backend.users(), backend.cache).getUser().last() }.optIn["dailyNews"]!!.byPush
        waitFor { onServer() && userHandler.getFetchJob()?.isActive != true }
        assertTrue(onServer())

        val reopened = Robolectric.buildActivity(SettingsActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("belrovel-settings://notifications"))).setup().get()
        waitFor { firstToggle(reopened) != null }
        assertEquals(ToggleableState.On, firstToggle(reopened)!!.config[SemanticsProperties.ToggleableState])
    }

    @Test
    fun theAppearanceChoiceIsStoredAndApplied() {
        val settings = openSettingsFromTheRootScreen().get()
        val uiMode = shadowOf(app.getSystemService(android.app.UiModeManager::class.java))
        click { findClickable(app.getString(R.string.settings_appearance)) }
        // The application applies what its preferences store holds (LKApplication follows the stored choice).
        click { findClickable("Mode sombre") }
        waitFor { ThemeState.darkThemeOverride.value == true }
        assertEquals(true, ThemeState.darkThemeOverride.value)
        assertEquals(android.app.UiModeManager.MODE_NIGHT_YES, uiMode.applicationNightMode)

        // Back to the settings, the page again, and the device's own setting.
        settings.onBackPressedDispatcher.onBackPressed()
        click { findClickable(app.getString(R.string.settings_appearance)) }
        click { findClickable("Conserver le réglage de votre appareil") }
        waitFor { ThemeState.darkThemeOverride.value == null }
        assertNull(ThemeState.darkThemeOverride.value)
        assertEquals(android.app.UiModeManager.MODE_NIGHT_AUTO, uiMode.applicationNightMode)
    }

    @Test
    fun theAccountPageShowsTheReadersProfileAndSendsAChange() {
        // The focused field's cursor blinks as long as it shows: frames come every 16 ms of the looper's clock, as on a
        // device (LauncherFlow.start), or the looper would never idle.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true)
        org.robolectric.shadows.ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        try { accountPageShowsTheReadersProfileAndSendsAChange() } finally { org.robolectric.shadows.ShadowChoreographer.reset() }
    }

    private fun accountPageShowsTheReadersProfileAndSendsAChange() {
        val settings = openSettingsFromTheRootScreen().get()
        click { findClickable(app.getString(R.string.settings_profile)) }
        fun field(): SemanticsNode? = roots(settings.window.decorView)
            .firstNotNullOfOrNull { root ->
                fun search(node: SemanticsNode): SemanticsNode? =
                    node.takeIf { SemanticsActions.SetText in it.config } ?: node.children.firstNotNullOfOrNull { search(it) }
                search(root.semanticsOwner.rootSemanticsNode)
            }
        // The server's profile of the reader: its first name.
        waitFor { field()?.config?.getOrNull(SemanticsProperties.EditableText)?.text == "Reader" }
        assertEquals("Reader", field()?.config?.getOrNull(SemanticsProperties.EditableText)?.text)
        field()!!.config[SemanticsActions.SetText].action!!.invoke(androidx.compose.ui.text.AnnotatedString("Lecteur"))
        // Saved without a birth year, the form says it is missing and sends nothing.
        click { findClickable(app.getString(R.string.save)) }
        waitFor { app.getString(R.string.birth_year_empty_error) in screenTexts() }
        assertTrue(app.getString(R.string.birth_year_empty_error) in screenTexts())
        // The birth year's field opens its list at a touch (a press, not a click).
        val (root, year) = roots(settings.window.decorView).firstNotNullOf { root ->
            fun search(node: SemanticsNode): SemanticsNode? = node.takeIf { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == app.getString(R.string.birth_year_label) } == true }
                ?: node.children.firstNotNullOfOrNull { search(it) }
            search(root.semanticsOwner.unmergedRootSemanticsNode)?.let { root to it }
        }
        val at = year.boundsInRoot.center
        val time = android.os.SystemClock.uptimeMillis()
        root.view.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, at.x, at.y, 0))
        root.view.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 50, android.view.MotionEvent.ACTION_UP, at.x, at.y, 0))
        click { findClickable("1990") }
        click { findClickable(app.getString(R.string.save)) }

        fun onServer() = com.google.gson.JsonParser.parseString(okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder()
            .url(backend.server.baseUrl() + "profiles/v2.0").header("Authorization", "Bearer " + backend.credentials.credentials!!.accessToken).build())
            .execute().use { it.body!!.string() }).asJsonArray.map { it.asJsonObject }.first { it["profileId"].asInt == 10 }
        waitFor { onServer()["nickname"].asString == "Lecteur" }
        assertEquals("Lecteur", onServer()["nickname"].asString)
        assertEquals(1990, onServer()["birthYear"].asInt)
        // Saved, the page closes on the settings list.
        waitFor { findClickable(app.getString(R.string.settings_profile)) != null }
        assertTrue(findClickable(app.getString(R.string.settings_profile)) != null)
    }

    @Test
    fun theSupportAndLegalEntriesOpenTheirPagesAndDeleteAccountExplains() {
        openSettingsFromTheRootScreen()
        fun opened(entry: Int): Intent {
            click { findClickable(app.getString(entry)) }
            var intent: Intent? = null
            waitFor { shadowOf(app).nextStartedActivity.also { intent = it } != null }
            return intent!!
        }
        // The server's FAQ and the selected store's legal documents, in the browser.
        val base = backend.server.baseUrl()
        val store = EntryPointAccessors.fromApplication(app, HandlerModule.StoresEntryPoint::class.java).storesHandler.getStoreName()
        assertEquals("${base}static/faq", opened(R.string.settings_faq).dataString)
        assertEquals("${base}static/legal/$store/legal_lkios.pdf", opened(R.string.settings_terms_of_use).dataString)
        assertEquals("${base}static/legal/$store/privacypolicy_lkios.pdf", opened(R.string.settings_privacy_policy).dataString)
        // A mail to the app's support, about the reader and the device; the Play Store's page of the app.
        for ((entry, subject) in listOf(R.string.settings_customer_care to R.string.customer_care_subject, R.string.settings_suggest_improvement to R.string.report_bug_subject)) {
            val mail = opened(entry)
            assertEquals(Intent.ACTION_SEND, mail.action)
            assertEquals(listOf("support@" + app.getString(R.string.host_base)), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
            assertEquals(app.getString(subject), mail.getStringExtra(Intent.EXTRA_SUBJECT))
            assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.contains("reader@example.com"))
        }
        assertEquals("market://details?id=${app.packageName}", opened(R.string.settings_app_rating).dataString)
        // Delete account: a message, and a button that closes it.
        click { findClickable(app.getString(R.string.settings_delete_account)) }
        waitFor { app.getString(R.string.delete_account_dialog_message) in screenTexts() }
        click { findClickable(app.getString(R.string.dialog_negative_button)) }
        waitFor { app.getString(R.string.delete_account_dialog_message) !in screenTexts() }
        assertFalse(app.getString(R.string.delete_account_dialog_message) in screenTexts())
    }
}
