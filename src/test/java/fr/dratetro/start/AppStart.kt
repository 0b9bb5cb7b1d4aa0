package fr.dratetro.start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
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
 * -Dapp.start), follows the screens it opens, and writes a PNG and the visible text of each to target/screens/.
 * Run only on demand: mvn test -Dtest=AppStart -Dapp.start=<activity class or deep link>
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowProviderStartApplication::class])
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
                save(activity, File(out, "%02d-%s".format(n, activity.javaClass.simpleName)))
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

    /** Lets the main looper and the app's background work run for a while, as a device would before a person looks. */
    private fun settle() {
        repeat(SETTLE_STEPS) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    private fun save(activity: Activity, base: File) {
        val root = activity.window.decorView
        val width = 1080
        val height = 2340
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, width, height)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File(base.path + ".png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val text = mutableListOf<String>()
        collectText(root, text)
        File(base.path + ".txt").writeText(text.joinToString("\n", postfix = "\n"))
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

    private companion object {
        const val MAX_SCREENS = 6
        const val SETTLE_STEPS = 30
    }
}
