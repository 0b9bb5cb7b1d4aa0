// Stand-in for balloon-compose (com.github.skydoves:balloon-compose, not served here): the Balloon
// composable and its BalloonWindow, with only what the issue page calls. The anchor content is drawn as
// it is; while the window is shown, the balloon's content is drawn right under the anchor (no popup window).
package com.skydoves.balloon.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.Constraints

/** The window a balloon is shown in, handed to the anchor's content. */
interface BalloonWindow {
    fun showAlignBottom()
    fun dismiss()
}

@Composable
fun Balloon(
    modifier: Modifier = Modifier,
    balloonContent: @Composable () -> Unit,
    content: @Composable (BalloonWindow) -> Unit,
) {
    var shown by remember { mutableStateOf(false) }
    val window = remember {
        object : BalloonWindow {
            override fun showAlignBottom() { shown = true }
            override fun dismiss() { shown = false }
        }
    }
    Box(modifier) {
        content(window)
        if (shown) {
            // Takes no room of its own: drawn from the anchor's bottom centre, over what lies below.
            Box(
                Modifier.align(Alignment.BottomCenter).layout { measurable, _ ->
                    val balloon = measurable.measure(Constraints())
                    layout(0, 0) { balloon.place(-balloon.width / 2, 0) }
                },
            ) { balloonContent() }
        }
    }
}
