/*
 * A LinearLayoutManager that adds extra positions to RecyclerView's prefetch after the default
 * ones. Scroll direction picks the edge child, and positions past the adapter's next item are
 * registered with the distance the edge child extends beyond the padded end. Backward scrolls get
 * only what super collects.
 */
package co.belrovel.onereader.feature.base.view.layout

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

class PreloadLinearLayoutManager(
    context: Context?,
    orientation: Int,
    reverseLayout: Boolean
) : LinearLayoutManager(context, orientation, reverseLayout) {
    private val prefetchCount = 0

    private lateinit var orientationHelper: OrientationHelper

    init {
        initOrientationHelper()
    }

    private fun findEdgeChild(layoutDirection: Int): View {
        // The caller returns early when childCount is 0, so an index always exists here. A
        // direction of -1 picks the first child and any other value picks the last.
        return getChildAt(if (layoutDirection == -1) 0 else childCount - 1)!!
    }

    private fun initOrientationHelper() {
        orientationHelper = OrientationHelper.createOrientationHelper(this, orientation)
    }

    override fun collectAdjacentPrefetchPositions(
        dx: Int,
        dy: Int,
        state: RecyclerView.State,
        layoutPrefetchRegistry: RecyclerView.LayoutManager.LayoutPrefetchRegistry
    ) {
        super.collectAdjacentPrefetchPositions(dx, dy, state, layoutPrefetchRegistry)
        val delta = if (orientation == HORIZONTAL) dx else dy
        if (childCount == 0 || delta == 0) {
            return
        }

        val layoutDirection = if (delta > 0) 1 else -1
        val edgeChild: View = findEdgeChild(layoutDirection)

        var currentVisiblePosition: Int = getPosition(edgeChild)
        val start = currentVisiblePosition + layoutDirection
        if (layoutDirection == 1) {
            // scroll down
            val end = orientationHelper.getDecoratedEnd(edgeChild)
            // This is how far the edge child extends past the visible end. For example, a
            // decorated end of 1100 with an endAfterPadding of 1000 gives 100. It is clamped to 0
            // when the child ends inside the visible area.
            val startOffset = end - orientationHelper.endAfterPadding
            // prefetch the positions after the next one, skipping those outside the adapter
            val loopEndPosition = start + prefetchCount + 1
            // The range covers prefetchCount positions beginning at start + 1. For example, with
            // an edge child at 10 and a count of 2, positions 12 and 13 are added.
            for (position in start + 1 until loopEndPosition) {
                if (position < 0 || position >= state.itemCount) {
                    continue
                }
                layoutPrefetchRegistry.addPosition(position, startOffset.coerceAtLeast(0))
            }
        }
    }
}
