package co.belrovel.android.utils.extensions

import android.view.View

/**
 * The view's top edge on the screen, in pixels: what a screen position (such as
 * getLocationOnScreen's) must be shifted up by to land in this view's own coordinates.
 */
fun View.verticalOffset(): Int {
    val location = IntArray(2)
    getLocationOnScreen(location)
    return location[1]
}
