package fr.dratetro.start

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.HorizontalScrollView
import android.widget.ScrollView
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import co.belrovel.android.features.authentication.AuthenticationActivity
import co.belrovel.android.features.authentication.LauncherFlow
import co.belrovel.android.networking.composeRoots
import co.belrovel.android.networking.waitForValue
import com.google.android.material.bottomnavigation.BottomNavigationView
import fr.dratetro.R
import fr.dratetro.activity.home.RootActivity
import fr.dratetro.useCases.splash.SplashScreenActivity
import fr.dratetro.useCases.splash.WelcomeScreenActivity
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers

/**
 * A person on a phone of 360 x 740 dp (1080 x 2220 px) walks in from the launcher by touch: the cookie banner, the
 * sign-in screen (its buttons and fields), the welcome screen, each tab of the root screen, the first item of the list
 * each tab shows and what it opens, and what the home tab's app bar opens. Each touch is a real DOWN/UP at the centre
 * of what is touched, sent to its window; it must land on that control (or the clickable view that holds it). Each
 * screen is written to target/walk/ (a PNG of every window, a dump of each shown view's class, id, size and place),
 * and the controls touched and the texts of the views on the way must have a size, lie on the screen and not under a bar.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SmallPhoneWalkTest {
    private val flow = LauncherFlow()
    private val app get() = flow.app
    private val out = File("target/walk").apply { deleteRecursively(); mkdirs() }
    private val faults = object : ArrayList<String>() {
        override fun add(element: String) = super.add(element).also { println("FAULT: $element") }
    }
    private var screens = 0

    @Before fun setUp() = flow.start()
    @After fun tearDown() = flow.stop()

    @Test
    fun aPersonWalksInByTouch() {
        val splash = flow.open(SplashScreenActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName))
        look(splash.get(), "splash")
        tap(app.getString(R.string.cookies_banner_accept))
        val auth = flow.follow(AuthenticationActivity::class.java).get()
        look(auth, "sign-in")
        tap(app.getString(R.string.welcome_sign_in))
        look(auth, "sign-in-providers")
        tap(app.getString(R.string.email_provider_title))
        for ((i, typed) in listOf("reader@example.com", "secret123").withIndex()) {
            val (host, field) = waitForValue { nodes { SemanticsActions.SetText in it.config }.getOrNull(i) }!!
            tap(field, "field $i", host) { nodes { SemanticsActions.SetText in it.config }[i].second.config.getOrNull(SemanticsProperties.Focused) == true }
            field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(typed))
        }
        look(auth, "sign-in-email")
        tap(app.getString(R.string.next_button_description))
        // Animations off, as on a test device (the welcome logo then ends at once).
        Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        look(flow.follow(WelcomeScreenActivity::class.java).get(), "welcome")
        val root = flow.follow(RootActivity::class.java).get()
        settle(30)
        closeOpened("tabs-opened")
        look(root, "root")
        val tabs = root.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!
        for (item in (0 until tabs.menu.size()).map(tabs.menu::getItem).filter { it.isVisible }) {
            tap(tabs.findViewById<View>(item.itemId)!!, "tab ${item.title}")
            if (tabs.selectedItemId != item.itemId) faults += "tab ${item.title}: not selected after its touch"
            val name = "tab-${item.title}".replace(Regex("\\W+"), "_")
            look(root, name)
            val content = root.currentFragment?.view ?: continue
            firstItem(content)?.let { (node, host) ->
                tap(node, "first item of $name", host)
                openedOrBack(root, "$name-first-item")
            }
            if (item.itemId == R.id.myHomeFragment) {
                val bar = root.findViewById<View>(R.id.root_app_bar)!!.rootForTest()!!
                clickables(bar.semanticsOwner.rootSemanticsNode).forEachIndexed { i, button ->
                    tap(button, "app bar button $i", bar)
                    openedOrBack(root, "$name-app-bar-$i") { screen ->
                        // The search screen's bar opens the search itself.
                        screen.findViewById<View>(R.id.category_search_bar_layout)?.let { tap(it, "search bar"); look(screen, "$name-search") }
                    }
                }
            }
        }
        assertTrue(faults.joinToString("\n", "Faults on the walk (target/walk/):\n"), faults.isEmpty())
    }

    /** Runs the looper's clock and the app's work for [steps] tenths of a second, each Compose window laid out. */
    private fun settle(steps: Int = 10) = repeat(steps) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        composeRoots()
        Thread.sleep(20)
    }

    /** Writes [activity]'s windows to target/walk/, dumps their views, and checks the texts of their views. */
    private fun look(activity: Activity, name: String) {
        settle()
        val base = File(out, "%02d-%s".format(++screens, name))
        saveScreen(activity, base)
        val lines = mutableListOf("== $name (${activity.javaClass.simpleName})")
        windowsOf(activity).forEach { window -> dump(window, 0, lines, window) }
        File(base.path + "-views.txt").writeText(lines.joinToString("\n", postfix = "\n"))
        println(lines.joinToString("\n"))
    }

    private fun dump(view: View, depth: Int, lines: MutableList<String>, window: View) {
        if (view.visibility != View.VISIBLE) return
        val at = IntArray(2).also(view::getLocationInWindow)
        val id = if (view.id > 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault("#${view.id}") else "-"
        val text = (view as? TextView)?.text?.takeIf { it.isNotBlank() }
        lines += "  ".repeat(depth) + "${view.javaClass.simpleName} $id ${view.width}x${view.height} @${at[0]},${at[1]}" + (text?.let { " \"${it.take(40)}\"" } ?: "")
        if (text != null && view.isShown) place(view, "text \"${text.take(40)}\" ($id)", window, inScroller(view))
        if (view is ViewRootForTest) dumpNodes(view.semanticsOwner.rootSemanticsNode, depth + 1, lines)
        if (view is ViewGroup) for (i in 0 until view.childCount) dump(view.getChildAt(i), depth + 1, lines, window)
    }

    private fun dumpNodes(node: SemanticsNode, depth: Int, lines: MutableList<String>) {
        val text = node.config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }
        val click = SemanticsActions.OnClick in node.config
        if (text != null || click) lines += "  ".repeat(depth) + "node${if (click) " clickable" else ""} ${node.boundsInWindow.run { "${width.toInt()}x${height.toInt()} @${left.toInt()},${top.toInt()}" }}" + (text?.let { " \"${it.take(40)}\"" } ?: "")
        node.children.forEach { dumpNodes(it, depth + 1, lines) }
    }

    /** A fault when [view] has no size, falls off its [window] (unless it [scrolls] there) or lies under a bar. */
    private fun place(view: View, what: String, window: View, scrolls: Boolean = false) {
        val at = IntArray(2).also(view::getLocationInWindow)
        val rect = Rect(at[0], at[1], at[0] + view.width, at[1] + view.height)
        val shown = Rect().takeIf { view.getGlobalVisibleRect(it) }
        when {
            rect.isEmpty -> faults += "$what is ${rect.width()} x ${rect.height()} px"
            !scrolls && (rect.left < 0 || rect.top < 0 || rect.right > window.width || rect.bottom > window.height) -> faults += "$what is off the screen: $rect"
            shown != null && bars(window).any { it !== view && !it.holds(view) && it.rectInWindow().contains(shown.centerX(), shown.centerY()) } -> faults += "$what lies under a bar: $rect"
        }
    }

    private fun bars(window: View) = listOf(R.id.bottom_navigation, R.id.root_app_bar).mapNotNull { window.findViewById<View>(it)?.takeIf(View::isShown) }
    private fun View.rectInWindow() = IntArray(2).also(::getLocationInWindow).let { Rect(it[0], it[1], it[0] + width, it[1] + height) }
    /** This view and the views it holds, level by level. */
    private fun View.all() = generateSequence(listOf(this)) { level -> level.flatMap { v -> (v as? ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) }.orEmpty() }.takeIf { it.isNotEmpty() } }.flatten()
    private fun View.holds(other: View): Boolean = generateSequence(other) { it.parent as? View }.any { it === this }
    private fun View.rootForTest(): ViewRootForTest? = this as? ViewRootForTest ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).rootForTest() } }
    private fun inScroller(view: View) = generateSequence(view.parent as? View) { it.parent as? View }
        .any { it is ScrollView || it is HorizontalScrollView || it is NestedScrollView || it is RecyclerView || it is AbsListView }

    /**
     * A real touch (DOWN, then UP) at ([x], [y]) of the window [root]; the view that took the DOWN (a Compose view for
     * the views it hosts too: it hands them the touch itself), and the views that the DOWN pressed.
     */
    private fun touch(root: View, x: Float, y: Float): Pair<View?, List<View>> {
        val time = SystemClock.uptimeMillis()
        var by: View? = root.takeIf { it.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0)) }
        while (by is ViewGroup) by = ReflectionHelpers.getField<Any?>(by, "mFirstTouchTarget")?.let { ReflectionHelpers.getField<View>(it, "child") } ?: break
        val pressed = root.all().filter { ReflectionHelpers.getField<Int>(it, "mPrivateFlags") and PRESSED_OR_PREPRESSED != 0 }.toList()
        root.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        settle()
        return by to pressed
    }

    private companion object { const val PRESSED_OR_PREPRESSED = 0x4000 or 0x2000000 } // View's PFLAG_PRESSED, PFLAG_PREPRESSED

    private fun describe(view: View?) = generateSequence(view) { it.parent as? View }.take(4)
        .joinToString(" in ") { v -> v.javaClass.simpleName + (if (v.id > 0) " " + v.resources.getResourceEntryName(v.id) else "") }

    /** Touches [view] at its centre; it, a view it holds or the clickable view that holds it must take the touch. */
    private fun tap(view: View, what: String) {
        place(view, "$what (${describe(view)})", view.rootView)
        val at = IntArray(2).also(view::getLocationInWindow)
        val (by, pressed) = touch(view.rootView, at[0] + view.width / 2f, at[1] + view.height / 2f)
        fun mine(v: View) = view.holds(v) || (v.holds(view) && v.isClickable)
        if (by == null || !(mine(by) || pressed.any(::mine))) faults += "$what (${describe(view)}): the touch at its centre went to ${describe(pressed.lastOrNull() ?: by)}"
    }

    /** Touches the Compose control [node] of [root] at its centre, then waits until [done]; the walk goes on past a miss. */
    private fun tap(node: SemanticsNode, what: String, root: ViewRootForTest, done: () -> Boolean = { true }) {
        val (b, window) = node.boundsInWindow to root.view.rootView
        when {
            b.width < 1 || b.height < 1 -> faults += "$what is ${b.width} x ${b.height} px"
            b.left < 0 || b.top < 0 || b.right > window.width || b.bottom > window.height -> faults += "$what is off the screen: $b"
        }
        val (by) = touch(window, b.center.x, b.center.y)
        if (by !== root.view || waitForValue { done().takeIf { it } } != true) {
            faults += "$what: the touch at its centre went to ${describe(by)}"
            node.config.getOrNull(SemanticsActions.OnClick)?.action?.invoke()
            settle()
        }
    }

    /** Touches the Compose control that shows [text] (the newest window first). */
    private fun tap(text: String) = settle().let {
        val (root, node) = waitForValue { nodes { SemanticsActions.OnClick in it.config && it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }.lastOrNull() }
            ?: error("no control shows \"$text\"")
        tap(node, "\"$text\"", root)
    }

    /** The Compose nodes that match, with the window content that holds each, oldest window first. */
    private fun nodes(matches: (SemanticsNode) -> Boolean): List<Pair<ViewRootForTest, SemanticsNode>> = composeRoots().flatMap { root ->
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)
        all(root.semanticsOwner.rootSemanticsNode).filter(matches).map { root to it }
    }

    private fun clickables(node: SemanticsNode): List<SemanticsNode> =
        (if (SemanticsActions.OnClick in node.config) listOf(node) else emptyList()) + node.children.flatMap(::clickables)

    /** The first item of the first list in [content]: a clickable row or card of a RecyclerView (past its headers), or a clickable node of a Compose list. */
    private fun firstItem(content: View): Pair<Any, ViewRootForTest?>? {
        val all = content.all()
        fun clickable(v: View): View? = if (v.javaClass.simpleName.startsWith("Header")) null
            else if (v.isClickable && v.isShown && v is ViewGroup) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { clickable(g.getChildAt(it)) } }
        all.filterIsInstance<RecyclerView>().firstNotNullOfOrNull { if (it.isShown) clickable(it) else null }?.let { return it to null }
        fun inList(node: SemanticsNode): SemanticsNode? = if (SemanticsProperties.CollectionInfo in node.config || SemanticsProperties.VerticalScrollAxisRange in node.config || SemanticsProperties.HorizontalScrollAxisRange in node.config) clickables(node).firstOrNull() else node.children.firstNotNullOfOrNull(::inList)
        return all.filterIsInstance<ViewRootForTest>().firstNotNullOfOrNull { host -> inList(host.semanticsOwner.rootSemanticsNode)?.let { it to host } }
    }

    private fun tap(item: Any, what: String, host: ViewRootForTest?) = if (item is View) tap(item, what) else tap(item as SemanticsNode, what, host!!)

    /** Looks at what the last touch opened: a screen (looked at, [then] closed) or what shows over [root] (then backed out of). */
    private fun openedOrBack(root: Activity, name: String, then: (Activity) -> Unit = {}) {
        settle()
        // A screen named, or one a link opens (the activity its filters name, as Android resolves it).
        val next = shadowOf(app).nextStartedActivity?.let { intent ->
            intent.takeIf { it.component != null } ?: app.packageManager.resolveActivity(intent, 0)?.let { Intent(intent).setClassName(app, it.activityInfo.name) }
        }
        if (next?.component != null) {
            visit(next, name, then)
            closeOpened(name)
        } else {
            look(root, name)
            // Back out of a dialog or sheet the touch opened (a back on the tabs themselves would leave the app).
            val top = windowsOf(root).last().takeIf { it !== root.window.decorView } ?: return
            listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { top.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
            settle()
        }
    }

    /** Screens opened by themselves on the way (a tutorial over the tabs) are looked at and closed. */
    private fun closeOpened(name: String) = generateSequence { shadowOf(app).nextStartedActivity }.filter { it.component != null }
        .forEach { visit(it, "$name-${it.component!!.shortClassName.substringAfterLast('.')}") }

    /** Opens the screen [intent] names, looks at it, lets [then] touch it, and closes it. */
    private fun visit(intent: Intent, name: String, then: (Activity) -> Unit = {}) {
        val screen = flow.open(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent)
        look(screen.get(), name)
        then(screen.get())
        screen.pause().stop().destroy()
    }
}
