package widget

import android.content.Context
import android.graphics.Canvas

/**
 * The view still runs its own onDraw; only drawing of children is suppressed.
 */
class CanvasView(context: Context) : BaseCanvasView(context) {
    override fun dispatchDraw(canvas: Canvas) {} // Child views are not drawn
}
