package co.belrovel.android.developertools.ui.root

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.widget.EditText
import android.widget.ListView
import android.widget.Switch
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.core.content.ContextCompat
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import androidx.recyclerview.widget.RecyclerView
import co.belrovel.android.developertools.ui.apicurls.ApiHostSettingsActivity
import co.belrovel.android.developertools.ui.appinfo.AppInfoActivity
import co.belrovel.android.developertools.ui.featurebranch.FeatureBranchActivity
import co.belrovel.android.developertools.ui.featuretoggle.FeatureToggleActivity
import co.belrovel.android.developertools.ui.lokaliseLiveTest.LokaliseLiveTestActivity
import co.belrovel.android.features.authentication.LauncherFlow
import co.belrovel.android.features.publicdevice.PublicDeviceActivity
import co.belrovel.android.features.settings.SettingsActivity
import co.belrovel.android.networking.composeRoots
import co.belrovel.android.networking.screenTexts
import co.belrovel.android.networking.waitForValue
import com.google.android.material.textfield.TextInputLayout
import fr.dratetro.R
import fr.dratetro.useCases.developerTools.ComposeDesignSystemActivity
import fr.dratetro.useCases.developerTools.LKToastBoxActivity
import fr.dratetro.useCases.settings.LKHostSettingsActivity
import fr.dratetro.useCases.splash.SplashScreenActivity
import fr.dratetro.views.LKToastView
import network.RequestLog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/**
 * The developer tools, as a signed-in account reaches them (openTools: the launcher, the public device's lock, the
 * settings' developer entry); then each page from the tools' list, and what it changes read back by the app.
 */
@RunWith(RobolectricTestRunner::class)
// A tall screen: the settings list's last entry (the developer tools) and the design system's last component are laid out.
@Config(qualifiers = "w411dp-h1300dp-xxhdpi")
class DeveloperToolsTest {
    private val flow = LauncherFlow()
    private val app get() = flow.app
    private lateinit var tools: ActivityController<DeveloperSettingsActivity>

    @Before
    fun setUp() {
        flow.start()
        RequestLog.requests().clear()
    }

    @After
    fun tearDown() = flow.stop()

    private val page get() = waitForValue {
        tools.get().supportFragmentManager.fragments.filterIsInstance<DeveloperSettingsFragment>().firstOrNull()
    }!!

    /**
     * From the launcher to the developer tools' page. The settings list offers the tools only in a debug build (none
     * here) or on a fresh install, which ends when the root screen first opens: an account signed in on a public
     * device never reaches the root screen, and its lock opens the settings. So: the launcher, sign-in with the
     * library's account (a public device's offer), the public device's lock and its password, the settings, the tools.
     */
    private fun openTools() {
        flow.toAuthentication()
        flow.click(app.getString(R.string.welcome_sign_in))
        flow.click(app.getString(R.string.email_provider_title))
        flow.type(0, "library@example.com")
        flow.type(1, "library123")
        flow.click(app.getString(R.string.next_button_description))
        val device = flow.follow(PublicDeviceActivity::class.java)
        flow.waitForText(app.getString(R.string.public_device_title))
        // The lock: the top bar's one button without a text; the device's password opens the settings.
        fun lock(node: SemanticsNode): SemanticsNode? =
            if (SemanticsActions.OnClick in node.config && SemanticsProperties.Text !in node.config) node
            else node.children.firstNotNullOfOrNull { lock(it) }
        waitForValue { composeRoots().firstNotNullOfOrNull { lock(it.semanticsOwner.rootSemanticsNode) } }!!
            .config[SemanticsActions.OnClick].action!!.invoke()
        flow.waitForText(app.getString(R.string.public_device_password_title))
        flow.textFields().last().config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("library123"))
        flow.click(app.getString(R.string.common_connect))
        val link = waitForValue { generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.data?.scheme == "belrovel-settings" } }
        // The settings cover the public device's screen, which pauses, as on a device.
        device.pause()
        flow.open(SettingsActivity::class.java, link)
        flow.click(app.getString(R.string.settings_developer_settings))
        tools = flow.follow(DeveloperSettingsActivity::class.java)
    }

    /** Taps the tools' entry [key]; the page of [type] it opens covers the tools' page. */
    private fun <A : Activity> open(key: String, type: Class<A>): ActivityController<A> {
        page.findPreference<Preference>(key)!!.performClick()
        tools.pause().stop()
        return flow.follow(type)
    }

    /** The [screen] closed: back on the tools' page. */
    private fun back(screen: ActivityController<*>) {
        screen.pause().stop().destroy()
        tools.restart().resume()
    }

    @Test
    fun appInfoShowsTheAppsIdentifiersAndCopiesThem() {
        openTools()
        val info = open("pref_key_app_info", AppInfoActivity::class.java).get()
        assertEquals(app.getString(R.string.app_info_title), info.title)
        assertEquals(app.packageName, info.findViewById<TextView>(R.id.package_name_text)!!.text.toString())
        assertTrue(screenTexts().toString(), info.findViewById<TextView>(R.id.version_text)!!.text.startsWith("12.10.1"))
        info.findViewById<android.view.View>(R.id.copy_package_name_button)!!.performClick()
        val clip = app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!
        assertEquals(app.packageName, clip.getItemAt(0).text.toString())
    }

    @Test
    fun theToastBoxShowsTheAppsToastWithItsMessage() {
        openTools()
        val box = open("pref_key_toast_box", LKToastBoxActivity::class.java).get()
        // The classic toast shows the app's message; the button starts its entrance again, from below.
        val toast = box.findViewById<LKToastView>(R.id.toast_box_classic_toast)!!
        waitForValue { toast.takeIf { app.getString(R.string.lorem_ipsum) in screenTexts() } }
        assertTrue(screenTexts().toString(), app.getString(R.string.lorem_ipsum) in screenTexts())
        box.findViewById<android.view.View>(R.id.toast_box_animate_button)!!.performClick()
        assertTrue(toast.translationY > 0f)
    }

    @Test
    fun theDesignSystemShowsItsComponents() {
        openTools()
        open("pref_key_compose_design_system", ComposeDesignSystemActivity::class.java)
        fun texts(node: SemanticsNode): List<String> = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text) + node.children.flatMap { texts(it) }
        val expected = listOf("Pays principal", "Sélectionnez votre pays", "Pays additionnels", "Canada (FR)",
            "ButtonComponent", "Activer automatiquement", "Activer automatiquement 2")
        val shown = waitForValue { composeRoots().flatMap { texts(it.semanticsOwner.unmergedRootSemanticsNode) }.takeIf { it.containsAll(expected) } }
            ?: composeRoots().flatMap { texts(it.semanticsOwner.unmergedRootSemanticsNode) }
        assertTrue("shown: $shown", shown.containsAll(expected))
        assertEquals(3, shown.count { it == "ButtonComponent" })
    }

    @Test
    fun aStringKeyShowsTheAppsStringAndNoKeyIsRefused() {
        openTools()
        val live = open("pref_key_lokalise_live_test", LokaliseLiveTestActivity::class.java).get()

        // No key: refused on its field, nothing looked up.
        live.findViewById<TextView>(R.id.submit_button)!!.performClick()
        assertEquals("Please enter a valid string key", live.findViewById<TextInputLayout>(R.id.extra_layout)!!.error)

        // A key: the app's string under it, through the screen's Lokalise resources.
        live.findViewById<EditText>(R.id.extra_input)!!.setText("settings_storage")
        live.findViewById<TextView>(R.id.submit_button)!!.performClick()
        assertEquals(null, live.findViewById<TextInputLayout>(R.id.extra_layout)!!.error)
        assertEquals(app.getString(R.string.settings_storage), live.findViewById<TextView>(R.id.subtitle_view)!!.text.toString())
    }

    @Test
    fun theRequestListShowsTheAppsRequestsAndSharesTheTappedOnesCurl() {
        openTools()
        val screen = open("pref_key_dev_api_request", ApiHostSettingsActivity::class.java).get()
        assertEquals(app.getString(R.string.api_host_settings_title), screen.findViewById<TextView>(R.id.toolbar_title)!!.text.toString())

        // The requests the app sent since the launcher, to the stand-in server, each with its method and status.
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)!!
        waitForValue { list.takeIf { it.childCount > 0 } }
        assertTrue(RequestLog.requests().toString(), list.childCount > 0)
        val row = list.getChildAt(0) as CardView
        val (response, curl) = RequestLog.requests()[0]
        assertEquals("URL : ${response.request.url}", row.findViewById<TextView>(R.id.url_text)!!.text.toString())
        assertTrue(response.request.url.toString().startsWith(flow.server.baseUrl()))
        assertEquals("Method : ${response.request.method}", row.findViewById<TextView>(R.id.method_text)!!.text.toString())
        assertEquals("Status : ${response.code}", row.findViewById<TextView>(R.id.status_text)!!.text.toString())
        // Only a 200 gets the success colour.
        val colour = if (response.code == 200) R.color.request_success else R.color.request_error
        assertEquals(ContextCompat.getColor(screen, colour), row.cardBackgroundColor.defaultColor)

        row.performClick()
        val chooser = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals(curl, send.getStringExtra(Intent.EXTRA_TEXT))
    }

    private fun sstSwitch(screen: FeatureToggleActivity): SwitchPreference = waitForValue {
        screen.supportFragmentManager.fragments.filterIsInstance<PreferenceFragmentCompat>().firstOrNull()
            ?.findPreference<SwitchPreference>("pref_key_sst")
    }!!

    @Test
    fun turningServerSideTrackingOffIsReadBackOnReopening() {
        openTools()
        val toggles = open("pref_key_wip_feature_toggle", FeatureToggleActivity::class.java)
        val sst = sstSwitch(toggles.get())
        assertEquals(true, sst.isChecked)
        sst.performClick()
        assertEquals(false, sst.isChecked)

        // Back on the tools' page, and the toggles again.
        back(toggles)
        assertEquals(false, sstSwitch(open("pref_key_wip_feature_toggle", FeatureToggleActivity::class.java).get()).isChecked)
    }

    /** The cURL commands of the requests a new start from the launcher sends to the stand-in server. */
    private fun launcherRequests(): List<String> {
        RequestLog.requests().clear()
        val start = System.currentTimeMillis()
        flow.open(SplashScreenActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName))
        return waitForValue {
            synchronized(RequestLog) { RequestLog.requests().filter { it.first.sentRequestAtMillis >= start }.map { it.second } }
                .filter { flow.server.baseUrl() in it }.takeIf { it.isNotEmpty() }
        }.orEmpty()
    }

    @Test
    fun aBranchSwitchedOnGoesWithTheAppsRequests() {
        openTools()
        val branch = open("pref_key_api_feature_branch_enable", FeatureBranchActivity::class.java).get()
        branch.findViewById<EditText>(R.id.search_input)!!.setText("feature-x")
        branch.findViewById<Switch>(R.id.enable_switch)!!.isChecked = true

        // The reader taps the app's icon again: the start's requests carry the branch.
        val sent = launcherRequests()
        assertTrue(sent.toString(), sent.any { "-H \"FeatureBranch: feature-x\"" in it })

        branch.findViewById<Switch>(R.id.enable_switch)!!.isChecked = false
        val plain = launcherRequests()
        assertTrue(plain.toString(), plain.isNotEmpty())
        assertFalse(plain.toString(), plain.any { "FeatureBranch" in it })
    }

    /** Opens the host list from the tools and taps the row [host]; the list closes on the tools' page. */
    private fun pickHost(host: String) {
        val hosts = open("pref_key_host", LKHostSettingsActivity::class.java)
        val list = hosts.get().findViewById<ListView>(R.id.host_listView)!!
        val at = (0 until list.adapter.count).first { (list.adapter.getItem(it) as Map<*, *>).values.contains(host) }
        list.performItemClick(list.adapter.getView(at, null, list), at, list.adapter.getItemId(at))
        assertTrue(hosts.get().isFinishing)
        back(hosts)
    }

    @Test
    fun theHostPickedIsWhereTheAppsRequestsGo() {
        openTools()
        // The tools' page names the app's host: the stand-in server (LOCAL), as the test's start picked it.
        assertEquals("Environment : ${flow.server.baseUrl()}", page.findPreference<Preference>("pref_key_host")!!.summary)

        pickHost("STAGING")
        assertEquals("STAGING", page.baseUrlResolver.environment)
        assertEquals("Environment : https://staging-api.newsstand.example/", page.findPreference<Preference>("pref_key_host")!!.summary)

        // LOCAL again: the tools' page names the stand-in server, and a new start's requests go to it.
        pickHost("LOCAL")
        assertEquals("Environment : ${flow.server.baseUrl()}", page.findPreference<Preference>("pref_key_host")!!.summary)
        assertTrue(launcherRequests().isNotEmpty())
    }
}
