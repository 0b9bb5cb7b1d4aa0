package co.belrovel.android.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces the items of a list or grid by [spacing]: every pair of neighbouring columns is
 * [Spacing.horizontalSpacing] apart, every pair of rows [Spacing.verticalSpacing] apart, and the
 * outer items keep [Spacing.edges] from the list's sides. Each column gets the same share of the
 * horizontal spacing, so the columns keep equal widths. In a horizontal list the two axes swap.
 *
 * Subclasses pick the items to space: they fill [itemInfo] for the view ([fillItemInfo]) and have
 * the offsets written into the outRect ([offsetsCalculator]).
 */
open class SpacingItemDecoration(open var spacing: SpacingConfig) : RecyclerView.ItemDecoration() {

    constructor(spacing: Spacing) : this(SpacingConfig(spacing.verticalSpacing, spacing.horizontalSpacing, spacing.edges))

    /** Where an item sits: its first span and span count in its row, the row and the last row. */
    class ItemInfo {
        var spanIndex = 0
        var spanSize = 1
        var spanCount = 1
        var row = 0
        var lastRow = 0
        var vertical = true
    }

    protected val itemInfo = ItemInfo()
    protected val offsets = Rect()

    protected val spanCount: Int get() = itemInfo.spanCount
    protected val vertical: Boolean get() = itemInfo.vertical

    protected fun spanSize(): Int = itemInfo.spanSize

    protected fun isLastColumn(): Boolean = itemInfo.spanIndex + itemInfo.spanSize >= itemInfo.spanCount

    /** Reads the item's place in the grid (or list) from the RecyclerView's layout manager. */
    protected fun fillItemInfo(view: View, parent: RecyclerView, state: RecyclerView.State, info: ItemInfo) {
        val position = parent.getChildAdapterPosition(view)
        val last = state.itemCount - 1
        when (val layoutManager = parent.layoutManager) {
            is GridLayoutManager -> {
                val lookup = layoutManager.spanSizeLookup
                info.spanCount = layoutManager.spanCount
                info.spanIndex = lookup.getSpanIndex(position, info.spanCount)
                info.spanSize = lookup.getSpanSize(position)
                info.row = lookup.getSpanGroupIndex(position, info.spanCount)
                info.lastRow = lookup.getSpanGroupIndex(last, info.spanCount)
                info.vertical = layoutManager.orientation == RecyclerView.VERTICAL
            }
            else -> {
                info.spanCount = 1
                info.spanIndex = 0
                info.spanSize = 1
                info.row = position
                info.lastRow = last
                info.vertical = (layoutManager as? LinearLayoutManager)?.orientation != RecyclerView.HORIZONTAL
            }
        }
    }

    /** Fills [itemInfo] for the view; the span count is read again from the layout manager. */
    protected fun applySpacing(view: View, parent: RecyclerView, state: RecyclerView.State, lastSpanCount: Int) =
        fillItemInfo(view, parent, state, itemInfo)

    /** Fills [itemInfo] for the view; the span size is read again from the layout manager. */
    protected fun applySpanLayout(view: View, parent: RecyclerView, state: RecyclerView.State, lastSpanSize: Int) =
        fillItemInfo(view, parent, state, itemInfo)

    /** Sets the span count and orientation that the next offsets are worked out for. */
    inner class SpacingCalculator {
        fun calculate(spanCount: Int, vertical: Boolean) {
            itemInfo.spanCount = spanCount
            itemInfo.vertical = vertical
        }
    }

    /** Sets the span size of the item that the next offsets are worked out for. */
    inner class SpanLookup {
        fun update(spanSize: Int, lastColumn: Boolean) {
            itemInfo.spanSize = spanSize
        }
    }

    /** Works out an item's offsets from [spacing]. */
    inner class OffsetsCalculator {
        fun calculate(info: ItemInfo, out: Rect) {
            val edges = spacing.edges
            // Along the spans: each of the n columns gets the same share of both edges and the
            // n - 1 gaps; the share taken left of column c follows from the gap before it.
            val startEdge = if (info.vertical) edges.left else edges.top
            val endEdge = if (info.vertical) edges.right else edges.bottom
            val gap = if (info.vertical) spacing.horizontalSpacing else spacing.verticalSpacing
            val n = info.spanCount.coerceAtLeast(1)
            val share = (startEdge + endEdge + (n - 1) * gap) / n.toFloat()
            fun startOf(column: Int) = startEdge + column * (gap - share)
            val start = startOf(info.spanIndex).toInt()
            val end = (share - startOf(info.spanIndex + info.spanSize - 1)).toInt()
            // Across the spans: the first row keeps its edge, every other one the row spacing.
            val rowGap = if (info.vertical) spacing.verticalSpacing else spacing.horizontalSpacing
            val before = if (info.row == 0) (if (info.vertical) edges.top else edges.left) else rowGap
            val after = if (info.row == info.lastRow) (if (info.vertical) edges.bottom else edges.right) else 0
            if (info.vertical) out.set(start, before, end, after) else out.set(before, start, after, end)
        }

        fun calculate(outRect: Rect, vertical: Boolean) {
            itemInfo.vertical = vertical
            calculate(itemInfo, outRect)
        }

        fun apply(outRect: Rect, lastColumn: Boolean) = calculate(itemInfo, outRect)
    }

    /** Copies worked-out offsets into the outRect of getItemOffsets. */
    class OffsetsApplier {
        fun applyTo(outRect: Rect, offsets: Rect) = outRect.set(offsets)
    }

    protected val spacingCalculator = SpacingCalculator()
    protected val spanLookup = SpanLookup()
    protected val offsetsCalculator = OffsetsCalculator()
    protected val offsetCalculator get() = offsetsCalculator
    protected val offsetsApplier = OffsetsApplier()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) == RecyclerView.NO_POSITION) return
        fillItemInfo(view, parent, state, itemInfo)
        offsetsCalculator.calculate(itemInfo, outRect)
    }
}
