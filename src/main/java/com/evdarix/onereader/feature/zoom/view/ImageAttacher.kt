package com.evdarix.onereader.feature.zoom.view

import android.view.View

/**
 * The listeners a zoomable image view hands its gestures to: taps, drags and zoom changes (the
 * names of PhotoView's attacher, whose API the page and advert holders call).
 */
object ImageAttacher {

    /** A single tap on the view, at ([x], [y]) in the view's pixels. */
    fun interface OnViewTapListener {
        fun onViewTap(view: View?, x: Float, y: Float)
    }

    /** The zoom changed by [scaleFactor] (new zoom / previous zoom) about ([focusX], [focusY]). */
    fun interface OnScaleChangeListener {
        fun onScaleChanged(scaleFactor: Float, focusX: Float, focusY: Float)
    }

    /** One finger moved the image by ([dx], [dy]) pixels since the last event. */
    fun interface OnViewDragListener {
        fun onDrag(dx: Float, dy: Float)
    }
}
