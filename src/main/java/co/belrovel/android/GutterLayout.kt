package co.belrovel.android

import android.view.View
import android.view.ViewGroup
import fr.dratetro.R
import fr.dratetro.activity.home.RootActivity

/** Keeps [gutter] pixels free on both sides of the view (a screen's side gutter). */
fun View.setCustomGutterLayoutParams(gutter: Int) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
        it.marginStart = gutter
        it.marginEnd = gutter
        layoutParams = it
    }
}

/** The side gutter of the root screen's pages: the headers' horizontal padding. */
fun RootActivity.getGutterWidth(): Int = resources.getDimensionPixelSize(R.dimen.header_padding_horizontal)
