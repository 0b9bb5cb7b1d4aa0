package co.belrovel.android

import android.view.View
import android.view.ViewGroup

/** Keeps [gutter] pixels free on both sides of the view (a screen's side gutter). */
fun View.setCustomGutterLayoutParams(gutter: Int) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
        it.marginStart = gutter
        it.marginEnd = gutter
        layoutParams = it
    }
}
