/*
 * Sets view margins in pixels by changing and reassigning the view's MarginLayoutParams, throwing
 * ClassCastException if the params are of another type.
 */
package co.belrovel.android

import android.view.View
import android.view.ViewGroup

fun View.setMargin(margin: Int) {
    val layout = this.layoutParams as ViewGroup.MarginLayoutParams
    layout.setMargins(margin, margin, margin, margin)
    this.layoutParams = layout
}

fun View.setBottomMargin(marginBottom: Int) {
    val layout = this.layoutParams as ViewGroup.MarginLayoutParams
    // Zeroes the other three sides, so any existing start, top or end margin is lost.
    layout.setMargins(0, 0, 0, marginBottom)
    this.layoutParams = layout
}

fun View.setTopMargin(marginTop: Int) {
    val layout = this.layoutParams as ViewGroup.MarginLayoutParams
    layout.setMargins(0, marginTop, 0, 0)
    this.layoutParams = layout
}
