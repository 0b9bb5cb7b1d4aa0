package fr.dratetro.start

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManagerGlobal
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import co.belrovel.android.networking.composeRoots
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import stubserver.StandInServer

/**
 * The app's start command (see README): starts the stand-in server on 127.0.0.1, starts the app under Robolectric as
 * Android does (the Application from the manifest, then the launcher activity, or the activity or deep link given in
 * -Dapp.start), follows the screens it opens, and writes a PNG and the visible text of each to target/screens/ (every
 * window of the screen: its dialogs, sheets and banners drawn over it in z-order).
 * Run only on demand: mvn test -Dtest=AppStart -Dapp.start=<activity class or deep link>
 */
@RunWith(RobolectricTestRunner::class)
// A phone's screen, 1080 x 2340 pixels: each window lays itself out at the size it is drawn at.
@Config(shadows = [ShadowProviderStartApplication::class], qualifiers = "w360dp-h780dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
class AppStart {

    @Test
    fun start() {
        val server = StandInServer.start(0)
        // The developer tools' host setting: LOCAL (index 4 of LKServiceManager's host names), at the server's URL.
        ApplicationProvider.getApplicationContext<android.content.Context>()
            .getSharedPreferences("UserPreferences", android.content.Context.MODE_PRIVATE).edit()
            .putInt("host", 4).putString("localHostUrl", server.baseUrl()).commit()
        co.belrovel.android.billing.installPlayStore(ApplicationProvider.getApplicationContext(), server.baseUrl())
        try {
            val out = File("target/screens").apply { deleteRecursively(); mkdirs() }
            var intent: Intent? = firstIntent(System.getProperty("app.start").orEmpty())
            var n = 0
            while (intent != null && n < MAX_SCREENS) {
                val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent)
                    .setup().get()
                settle()
                n++
                saveScreen(activity, File(out, "%02d-%s".format(n, activity.javaClass.simpleName)))
                intent = shadowOf(activity.application).nextStartedActivity?.takeIf { it.component != null }
            }
            println("app start: $n screens written to ${out.absolutePath}")
        } finally {
            server.stop()
        }
    }

    private fun firstIntent(start: String): Intent {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        return when {
            start.isEmpty() -> context.packageManager.getLaunchIntentForPackage(context.packageName)!!
            start.contains("://") -> Intent(Intent.ACTION_VIEW, Uri.parse(start)).setPackage(context.packageName).let {
                val resolved = context.packageManager.resolveActivity(it, 0) ?: error("no activity handles $start")
                it.setClassName(context, resolved.activityInfo.name)
            }
            else -> Intent().setClassName(context, start)
        }
    }

    /**
     * Lets the main looper and the app's background work run for a while, as a device would before a person looks,
     * laying each Compose window out at every turn as a device's frame would (Robolectric draws none: a lazy list's
     * rows, composed in layout, would otherwise start their own work only when the screen is drawn).
     */
    private fun settle() {
        repeat(SETTLE_STEPS) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            composeRoots()
            Thread.sleep(20)
        }
    }

    private companion object {
        const val MAX_SCREENS = 6
        const val SETTLE_STEPS = 30
    }
}

/**
 * Draws every window the screen shows, in z-order (the activity's own, then its dialogs, sheets, banners and
 * popups: each window Android's window manager holds for it), into one PNG, and lists their visible texts.
 */
internal fun saveScreen(activity: Activity, base: File) {
    val (width, height) = activity.resources.displayMetrics.run { widthPixels to heightPixels }
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    val text = mutableListOf<String>()
    windowsOf(activity).forEachIndexed { i, root ->
        val params = root.layoutParams as? WindowManager.LayoutParams ?: WindowManager.LayoutParams()
        if (params.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) {
            canvas.drawColor(Color.argb((params.dimAmount * 255).toInt(), 0, 0, 0))
        }
        val frame = layOut(root, params, width, height)
        canvas.save()
        canvas.translate(frame.left.toFloat(), frame.top.toFloat())
        root.draw(canvas)
        canvas.restore()
        val kind = when (params.type) {
            WindowManager.LayoutParams.TYPE_BASE_APPLICATION -> "activity"
            WindowManager.LayoutParams.TYPE_APPLICATION -> "dialog"
            in WindowManager.LayoutParams.FIRST_SUB_WINDOW..WindowManager.LayoutParams.LAST_SUB_WINDOW -> "popup"
            else -> "window"
        }
        text += "[window ${i + 1}: $kind]"
        collectText(root, text)
    }
    File(base.path + ".png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    File(base.path + ".txt").writeText(text.joinToString("\n", postfix = "\n"))
}

/**
 * The windows shown over [activity], bottom first: its decor view, then each window added after it that is still
 * shown and belongs to no other activity.
 */
internal fun windowsOf(activity: Activity): List<View> {
    val decor = activity.window.decorView
    val all = WindowManagerGlobal.getInstance().windowViews
    val from = all.indexOf(decor).coerceAtLeast(0)
    return listOf(decor) + all.drop(from).filter { root ->
        root !== decor && root.isAttachedToWindow && root.visibility == View.VISIBLE &&
            ownerOf(root.context).let { it == null || it === activity }
    }
}

private fun ownerOf(context: Context): Activity? {
    var c: Context? = context
    while (c != null) {
        if (c is Activity) return c
        c = (c as? ContextWrapper)?.baseContext
    }
    return null
}

/** Measures and lays out a window's root as the window manager would on a width x height screen; gives its frame. */
private fun layOut(root: View, params: WindowManager.LayoutParams, width: Int, height: Int): Rect {
    fun spec(size: Int, screen: Int) = when (size) {
        ViewGroup.LayoutParams.MATCH_PARENT -> View.MeasureSpec.makeMeasureSpec(screen, View.MeasureSpec.EXACTLY)
        ViewGroup.LayoutParams.WRAP_CONTENT -> View.MeasureSpec.makeMeasureSpec(screen, View.MeasureSpec.AT_MOST)
        else -> View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
    }
    root.measure(spec(params.width, width), spec(params.height, height))
    val frame = Rect()
    val gravity = if (params.gravity == Gravity.NO_GRAVITY) Gravity.TOP or Gravity.START else params.gravity
    Gravity.apply(gravity, root.measuredWidth, root.measuredHeight, Rect(0, 0, width, height), params.x, params.y, frame)
    root.layout(0, 0, frame.width(), frame.height())
    return frame
}

private fun collectText(view: View, out: MutableList<String>) {
    if (view.visibility != View.VISIBLE) return
    if (view is ViewRootForTest) collectSemantics(view.semanticsOwner.unmergedRootSemanticsNode, out)
    if (view is TextView && view.text.isNotBlank()) out += view.text.toString()
    if (view is ViewGroup) for (i in 0 until view.childCount) collectText(view.getChildAt(i), out)
}

private fun collectSemantics(node: SemanticsNode, out: MutableList<String>) {
    node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
    node.config.getOrNull(SemanticsProperties.EditableText)?.let { out += it.text }
    node.children.forEach { collectSemantics(it, out) }
}
