package zoom

import androidx.recyclerview.widget.RecyclerView
import co.belrovel.onereader.feature.zoom.view.ZoomView
import com.evdarix.onereader.feature.zoom.view.ImageAttacher

/**
 * Shares a drag between a zoomed image and the pager around it: while the image is zoomed in and
 * can still move the way the finger goes, the pager must not take the gesture; at the image's edge
 * (or unzoomed) the pager may take it and turn the page.
 */
class ZoomDragListener(
    private val zoomView: ZoomView,
    private val recyclerView: RecyclerView,
) : ImageAttacher.OnViewDragListener {
    override fun onDrag(dx: Float, dy: Float) {
        // A finger moving right (dx > 0) shows more of the image's left side.
        val canMoveImage = zoomView.currentZoom > zoomView.minZoom &&
            zoomView.canScrollHorizontally(if (dx > 0) -1 else 1)
        recyclerView.requestDisallowInterceptTouchEvent(canMoveImage)
    }
}
