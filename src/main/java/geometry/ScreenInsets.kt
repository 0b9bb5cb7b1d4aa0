package geometry

import android.view.View
import co.belrovel.android.ui.extensions.applyInsetsListener

/** The system bars' insets of a window, in pixels, on each side. */
data class ScreenInsets(val left: Int, val top: Int, val right: Int, val bottom: Int)

/** Hands the view's system bar insets to [block] each time they change; they stay unconsumed. */
fun View.listenScreenInsets(block: (ScreenInsets) -> Unit) {
    applyInsetsListener { block(ScreenInsets(it.left, it.top, it.right, it.bottom)) }
}
