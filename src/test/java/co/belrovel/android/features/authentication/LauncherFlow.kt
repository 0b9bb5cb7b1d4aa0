package co.belrovel.android.features.authentication

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.test.core.app.ApplicationProvider
import co.belrovel.android.networking.findClickable
import co.belrovel.android.networking.waitForValue
import dagger.hilt.internal.GeneratedComponentManager
import fr.dratetro.R
import fr.dratetro.application.ApplicationComponent2
import fr.dratetro.useCases.splash.SplashScreenActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import stubserver.StandInServer

/**
 * The app from its launcher against the stand-in server, for the sign-in and sign-up jobs: the screens it opens, taps
 * and typing on their Compose content. [start] before a test, [stop] after it.
 */
class LauncherFlow {
    val app: Application = ApplicationProvider.getApplicationContext()
    lateinit var server: StandInServer
    private val screens = mutableListOf<ActivityController<*>>()

    val graph get() = (app as GeneratedComponentManager<*>).generatedComponent() as ApplicationComponent2

    fun start() {
        // Frames come every 16 ms of the looper's clock, as on a device (a loader's endless animation would otherwise
        // never let the looper idle).
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        server = StandInServer.start(0)
        // The developer tools' host setting: LOCAL, at the server's URL.
        app.getSharedPreferences("UserPreferences", Context.MODE_PRIVATE).edit()
            .putInt("host", 4).putString("localHostUrl", server.baseUrl()).commit()
    }

    fun stop() {
        screens.forEach { screen ->
            when ((screen.get() as LifecycleOwner).lifecycle.currentState) {
                Lifecycle.State.RESUMED -> screen.pause().stop().destroy()
                Lifecycle.State.STARTED -> screen.stop().destroy()
                Lifecycle.State.CREATED -> screen.destroy()
                else -> Unit
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        ShadowChoreographer.reset()
        server.stop()
    }

    /** Starts the screen [intent] opens, as Android does once it is asked to. */
    fun <A : Activity> open(type: Class<A>, intent: Intent?): ActivityController<A> =
        Robolectric.buildActivity(type, intent).also { screens += it }.setup()

    /** The screen of [type] the app asks for next (other intents, as a chooser, are passed over), opened. */
    fun <A : Activity> follow(type: Class<A>): ActivityController<A> {
        val passed = mutableListOf<Intent>()
        val next = waitForValue {
            generateSequence { shadowOf(app).nextStartedActivity }.onEach { passed += it }
                .firstOrNull { it.component?.className == type.name }
        }
        assertEquals("started: $passed", type.name, next?.component?.className)
        return open(type, next)
    }

    /** Taps what shows [text], once the screen's transitions have ended (a screen leaving still shows its buttons). */
    fun click(text: String) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        waitForValue { findClickable(text) }!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** Types [text] into the [index]th text field shown (0: the first). */
    fun type(index: Int, text: String) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val field = waitForValue { textFields().getOrNull(index) }!!
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    fun textFields(): List<SemanticsNode> {
        fun collect(node: SemanticsNode): List<SemanticsNode> =
            (if (SemanticsActions.SetText in node.config) listOf(node) else emptyList()) + node.children.flatMap { collect(it) }
        fun roots(view: android.view.View): List<ViewRootForTest> = when (view) {
            is ViewRootForTest -> listOf(view)
            is android.view.ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
            else -> emptyList()
        }
        return android.view.WindowManagerGlobal.getInstance().windowViews.flatMap { roots(it) }
            .flatMap { collect(it.semanticsOwner.rootSemanticsNode) }
    }

    /**
     * Opens [link] as Android does (the activity its filters name: the launcher), answers the cookie banner if it is
     * asked, and opens the screen of [type] the launcher then starts with the link.
     */
    fun <A : Activity> openLink(link: String, type: Class<A>): ActivityController<A> {
        val view = Intent(Intent.ACTION_VIEW, android.net.Uri.parse(link)).setPackage(app.packageName)
        val launcher = app.packageManager.resolveActivity(view, 0)!!.activityInfo.name
        assertEquals(SplashScreenActivity::class.java.name, launcher)
        val splash = open(SplashScreenActivity::class.java, view.setClassName(app, launcher))
        val next = waitForValue {
            findClickable(app.getString(R.string.cookies_banner_accept))?.config?.get(SemanticsActions.OnClick)?.action?.invoke()
            shadowOf(app).nextStartedActivity
        }
        splash.pause().stop().destroy()
        assertEquals(type.name, next?.component?.className)
        return open(type, next)
    }

    /** From the launcher through the cookie banner to the authentication screen, the splash closed. */
    fun toAuthentication(): ActivityController<AuthenticationActivity> {
        val splash = open(SplashScreenActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName))
        click(app.getString(R.string.cookies_banner_accept))
        val next = waitForValue { shadowOf(app).nextStartedActivity }
        splash.pause().stop().destroy()
        assertEquals(AuthenticationActivity::class.java.name, next?.component?.className)
        return open(AuthenticationActivity::class.java, next)
    }
}
