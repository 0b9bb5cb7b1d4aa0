package co.belrovel.android.features.publicdevice

import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.text.AnnotatedString
import co.belrovel.android.features.authentication.LauncherFlow
import co.belrovel.android.networking.findClickable
import co.belrovel.android.networking.waitForValue
import fr.dratetro.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Public device mode: a library's account (its offer is a public device's) signs in with e-mail from the launcher;
 * the app opens the public device's catalogue, keeping the password typed as the device's; its lock asks for that
 * password before the settings open.
 */
@RunWith(RobolectricTestRunner::class)
class PublicDeviceTest {
    private val flow = LauncherFlow()
    private val app get() = flow.app

    @Before
    fun setUp() = flow.start()

    @After
    fun tearDown() = flow.stop()

    /** The lock: the top bar's one button without a text, on the screen's own Compose content. */
    private fun lock(screen: PublicDeviceActivity): SemanticsNode? {
        fun find(node: SemanticsNode): SemanticsNode? =
            if (SemanticsActions.OnClick in node.config && SemanticsProperties.Text !in node.config) node
            else node.children.firstNotNullOfOrNull { find(it) }
        fun root(view: android.view.View): ViewRootForTest? = view as? ViewRootForTest
            ?: (view as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { root(group.getChildAt(it)) } }
        return root(screen.window.decorView)?.let { find(it.semanticsOwner.rootSemanticsNode) }
    }

    /** Types [password] into the lock's dialog and confirms it. */
    private fun unlock(screen: PublicDeviceActivity, password: String) {
        waitForValue { lock(screen) }!!.config[SemanticsActions.OnClick].action!!.invoke()
        flow.waitForText(app.getString(R.string.public_device_password_title))
        flow.textFields().last().config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(password))
        flow.click(app.getString(R.string.common_connect))
    }

    @Test
    fun libraryAccountOpensThePublicDeviceAndItsPasswordUnlocksTheSettings() {
        flow.toAuthentication()
        flow.click(app.getString(R.string.welcome_sign_in))
        flow.click(app.getString(R.string.email_provider_title))
        flow.type(0, "library@example.com")
        flow.type(1, "library123")
        flow.click(app.getString(R.string.next_button_description))
        val screen = flow.follow(PublicDeviceActivity::class.java).get()
        flow.waitForText(app.getString(R.string.public_device_title))

        // A wrong password keeps the dialog, marked; the device's password opens the settings.
        unlock(screen, "not-the-password")
        assertTrue(waitForValue { flow.textFields().lastOrNull()?.takeIf { SemanticsProperties.Error in it.config } } != null)
        assertNull(shadowOf(app).nextStartedActivity)
        flow.click(app.getString(R.string.common_cancel))
        unlock(screen, "library123")
        val settings = waitForValue { shadowOf(app).nextStartedActivity }
        assertEquals("belrovel-settings://settings", settings?.dataString)
    }
}
