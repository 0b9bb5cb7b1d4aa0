package extensions

import android.view.View
import geometry.ScreenInsets
import geometry.listenScreenInsets

/**
 * Hands the system bars' insets to [block] each time the window insets of the view change; the
 * view decides what to do with them (the article pages keep them as tags for their margins).
 */
fun View.applyInsets(block: (ScreenInsets) -> Unit) = listenScreenInsets(block)

/**
 * Clears the padding the insets may have left on the view, so its content starts at its edges.
 */
fun View.resetInsets() = setPadding(0, 0, 0, 0)
