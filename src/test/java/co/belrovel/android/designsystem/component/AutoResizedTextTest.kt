package co.belrovel.android.designsystem.component

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.core.view.allViews
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/** Measured as a device measures (native graphics). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AutoResizedTextTest {

    /** A style without a font size, on a text too wide for its box: the text shrinks from the default size until it fits. */
    @Test
    fun textWithoutAFontSizeShrinksUntilItFits() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            Box(Modifier.size(60.dp, 40.dp)) {
                AutoResizedText(text = "IT for Business", style = TextStyle(), maxLines = 1)
            }
        }
        // Each frame lays the text out as a device's would (Robolectric's frames lay out none), then takes the next shrink.
        val root = activity.window.decorView.allViews.filterIsInstance<ViewRootForTest>().first()
        repeat(100) { root.measureAndLayoutForTest(); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }
        root.measureAndLayoutForTest()
        fun layouts(node: SemanticsNode): List<TextLayoutResult> =
            node.config.getOrNull(SemanticsActions.GetTextLayoutResult)?.action?.let { get ->
                mutableListOf<TextLayoutResult>().also { get(it) }
            }.orEmpty() + node.children.flatMap { layouts(it) }
        val layout = layouts(root.semanticsOwner.unmergedRootSemanticsNode).single()
        assertTrue("${layout.layoutInput.style.fontSize}", layout.layoutInput.style.fontSize.value < 14f && !layout.hasVisualOverflow)
    }
}
