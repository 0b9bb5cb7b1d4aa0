package co.belrovel.android.features.authentication

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.test.core.app.ApplicationProvider
import co.belrovel.android.networking.StandInBackend
import co.belrovel.android.networking.composeRoots
import co.belrovel.android.networking.findClickable
import co.belrovel.android.networking.shownTexts
import co.belrovel.android.networking.screenTexts
import co.belrovel.android.networking.waitForValue
import dagger.hilt.internal.GeneratedComponentManager
import fr.dratetro.R
import fr.dratetro.application.ApplicationComponent2
import fr.dratetro.useCases.splash.SplashScreenActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
    private lateinit var backend: StandInBackend
    private val screens = mutableListOf<ActivityController<*>>()

    val graph get() = (app as GeneratedComponentManager<*>).generatedComponent() as ApplicationComponent2

    fun start() {
        // Frames come every 16 ms of the looper's clock, as on a device (a loader's endless animation would otherwise
        // never let the looper idle).
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        // The server, and the developer tools' host setting: LOCAL, at the server's URL.
        backend = StandInBackend(app)
        server = backend.server
    }

    /** The reader signed in before the app starts (its tokens stored as the sign-in screen stores them). */
    fun signIn(email: String, password: String) {
        kotlinx.coroutines.runBlocking { backend.signIn(email, password) }
    }

    fun stop() {
        screens.forEach(::close)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        ShadowChoreographer.reset()
        // The server is left running (StandInBackend.stop says why).
    }

    private fun close(screen: ActivityController<*>) {
        when ((screen.get() as LifecycleOwner).lifecycle.currentState) {
            Lifecycle.State.RESUMED -> screen.pause().stop().destroy()
            Lifecycle.State.STARTED -> screen.stop().destroy()
            Lifecycle.State.CREATED -> screen.destroy()
            else -> Unit
        }
    }

    /** What the server answers the signed-in reader (the app's own access token) on [path]. */
    fun get(path: String): String = okhttp3.OkHttpClient().newCall(
        okhttp3.Request.Builder().url(server.baseUrl() + path)
            .header("Authorization", "Bearer " + graph.userHandler.getCredentials()!!.accessToken).build(),
    ).execute().use { it.body!!.string() }

    /** The signed-in reader's first profile, as the server keeps it. */
    fun profile(): com.google.gson.JsonObject = com.google.gson.JsonParser.parseString(get("profiles/v2.0")).asJsonArray[0].asJsonObject

    /** Starts the screen [intent] opens, as Android does once it is asked to (the screens that finished go first). */
    fun <A : Activity> open(type: Class<A>, intent: Intent?): ActivityController<A> {
        screens.filter { it.get().isFinishing }.forEach(::close)
        return Robolectric.buildActivity(type, intent).also { screens += it }.setup()
    }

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
        // The newest window first: the screen on top, or its dialog.
        waitForValue {
            composeRoots().reversed().firstNotNullOfOrNull { root ->
                find(root.semanticsOwner.rootSemanticsNode) { SemanticsActions.OnClick in it.config && it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }
            }
        }!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** Taps what is described as [description] for accessibility (an icon, or a row that holds one). */
    fun clickDescribed(description: String) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        waitForValue {
            composeRoots().reversed().firstNotNullOfOrNull { root ->
                find(root.semanticsOwner.rootSemanticsNode) { SemanticsActions.OnClick in it.config && it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(description) == true }
            }
        }!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** Taps the item labelled [text] below it (a cover whose title is shown under its clickable card). */
    fun clickLabelled(text: String) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val card = waitForValue {
            composeRoots().reversed().firstNotNullOfOrNull { root ->
                val label = find(root.semanticsOwner.rootSemanticsNode) { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }
                val siblings = label?.parent?.children.orEmpty()
                siblings.take(siblings.indexOfFirst { it.id == label?.id }.coerceAtLeast(0)).lastOrNull { SemanticsActions.OnClick in it.config }
            }
        }
        card!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** Touches what shows [text] (a field that reacts to a press, not to a click: a drop-down). */
    fun touch(text: String) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val (root, node) = waitForValue {
            composeRoots().reversed().firstNotNullOfOrNull { root ->
                find(root.semanticsOwner.unmergedRootSemanticsNode) { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }
                    ?.let { root to it }
            }
        }!!
        val at = node.boundsInRoot.center
        val time = SystemClock.uptimeMillis()
        root.view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, at.x, at.y, 0))
        root.view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, at.x, at.y, 0))
    }

    /** Waits until the screen shows [text], as a text or in a field (a step's title: the step before it has gone). */
    fun waitForText(text: String) {
        fun shows(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true ||
            node.config.getOrNull(SemanticsProperties.EditableText)?.text == text
        val found = waitForValue { composeRoots().firstNotNullOfOrNull { root -> find(root.semanticsOwner.rootSemanticsNode, ::shows) } }
        assertNotNull("$text not shown in ${composeRoots().flatMap { texts(it.semanticsOwner.rootSemanticsNode) }}", found)
    }

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text) + node.children.flatMap { texts(it) }

    private fun find(node: SemanticsNode, matches: (SemanticsNode) -> Boolean): SemanticsNode? =
        if (matches(node)) node else node.children.firstNotNullOfOrNull { find(it, matches) }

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
        return composeRoots().flatMap { collect(it.semanticsOwner.rootSemanticsNode) }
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

    /**
     * From the launcher, "sign up" with the e-mail provider: a new reader's [email] and [password] typed in, then the
     * pause of a second after which the e-mail is checked with the server.
     */
    fun typeNewAccount(email: String, password: String) {
        toAuthentication()
        click(app.getString(R.string.welcome_sign_up))
        click(app.getString(R.string.email_provider_sign_up_title))
        type(0, email)
        type(1, password)
        repeat(15) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(20) }
    }

    /**
     * The onboarding's steps, each saved on the server before the next shows: first name and birth year, the main
     * country (as offered: English), two topics, a title, then the notifications (not now), where [atNotifications]
     * looks first. The last "next" ends it.
     */
    fun onboard(atNotifications: () -> Unit = {}) {
        val nextStep = app.getString(R.string.next_button_description)
        step(app.getString(R.string.personal_data_onboarding_title))
        type(0, "Nina")
        touch(app.getString(R.string.birth_year_label))
        click("1990")
        click(nextStep)
        step("English")
        click(nextStep)
        step(app.getString(R.string.onboarding_topics_title))
        click("News")
        click("Technology")
        click(nextStep)
        step(app.getString(R.string.titles_header_title))
        clickLabelled("Le Quotidien Exemple n°1003")
        click(nextStep)
        step(app.getString(R.string.push_notifications_header_title))
        atNotifications()
        click(nextStep)
    }

    /** Waits for the onboarding step showing [text], then for its transition to end (a tap during it is lost). */
    private fun step(text: String) {
        waitForText(text)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
    }

    /** From the launcher through the cookie banner to the authentication screen, the splash closed. */
    fun toAuthentication(): ActivityController<AuthenticationActivity> {
        val splash = open(SplashScreenActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName))
        click(app.getString(R.string.cookies_banner_accept))
        val next = waitForValue { shadowOf(app).nextStartedActivity }
        val shown = screenTexts()
        splash.pause().stop().destroy()
        assertEquals("shown: $shown", AuthenticationActivity::class.java.name, next?.component?.className)
        return open(AuthenticationActivity::class.java, next)
    }
}
