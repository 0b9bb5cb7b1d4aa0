package widget

import android.content.Context
import android.view.ViewGroup

/**
 * A container whose children are drawn by their owner rather than laid out here: layout places nothing.
 */
open class BaseCanvasView(context: Context) : ViewGroup(context) {
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {}
}
