package co.belrovel.android

import android.view.View
import androidx.appcompat.widget.Toolbar

object LayoutUtils {
    /**
     * Marks the view for a new layout and asks for it again after [delayMillis], for params changed
     * during a pre-draw pass.
     */
    fun forceLayout(view: View, delayMillis: Long) {
        view.forceLayout()
        view.postDelayed({ view.requestLayout() }, delayMillis)
    }

    /** Paints the toolbar's background in [color] (the older home page's toolbar). */
    fun setToolbarColor(toolbar: Toolbar, color: Int) {
        toolbar.setBackgroundColor(color)
    }
}
