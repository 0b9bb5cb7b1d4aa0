package co.belrovel.android.helpers

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * LinearLayoutManager that can calculate accurate offset for heterogeneous lists.
 * The heights of the laid out children are recorded in onLayoutCompleted.
 */
class LinearLayoutManagerWithAccurateOffset protected constructor() : LinearLayoutManager(null) {
    /**
     * Maps adapter position to the last measured child height. Positions never laid out are absent
     * and count as zero in the offset sum.
     */
    private val itemHeights = HashMap<Int, Int>()

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        for (i in 0 until childCount) {
            val child = getChildAt(i)!!
            itemHeights.put(getPosition(child), child.height)
        }
    }

    override fun computeVerticalScrollOffset(state: RecyclerView.State): Int {
        if (childCount == 0) {
            return 0
        }
        val firstVisibleItemPosition = findFirstVisibleItemPosition()
        val firstVisibleView = findViewByPosition(firstVisibleItemPosition)

        // Scroll offset = heights of all items above the first visible one minus its top position
        var result = -firstVisibleView?.y?.toInt()!!
        // Sum the heights above the first visible item. With heights 100 and 150 and a first
        // visible top at y = -40, the offset is 40 + 100 + 150 = 290.
        for (position in 0 until firstVisibleItemPosition) {
            result += itemHeights[position] ?: 0
        }
        return result
    }
}
