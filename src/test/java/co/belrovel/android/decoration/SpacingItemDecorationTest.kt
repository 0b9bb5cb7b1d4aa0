package co.belrovel.android.decoration

import android.graphics.Rect
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SpacingItemDecorationTest {

    private val decoration = SpacingItemDecoration(SpacingConfig(verticalSpacing = 12, horizontalSpacing = 8, edges = Rect(16, 4, 16, 20)))

    private fun offsets(spanIndex: Int, spanSize: Int, row: Int, vertical: Boolean = true) = Rect().also {
        decoration.OffsetsCalculator().calculate(SpacingItemDecoration.ItemInfo().apply {
            this.spanIndex = spanIndex; this.spanSize = spanSize; spanCount = 2; this.row = row; lastRow = 2; this.vertical = vertical
        }, it)
    }

    @Test
    fun columnsShareEdgesAndGapsEquallyAndRowsKeepTheirEdges() {
        // Two columns: 16 + 8 + 16 shared as 20 each; the gap between them stays 8.
        assertEquals(Rect(16, 4, 4, 0), offsets(spanIndex = 0, spanSize = 1, row = 0))
        assertEquals(Rect(4, 12, 16, 0), offsets(spanIndex = 1, spanSize = 1, row = 1))
        // A full-width item in the last row keeps both side edges and the bottom edge.
        assertEquals(Rect(16, 12, 16, 20), offsets(spanIndex = 0, spanSize = 2, row = 2))
    }

    @Test
    fun aHorizontalGridSwapsTheAxes() {
        // Spans run down (top edge 4, 12 between spans); rows run across (left edge 16, then 8).
        assertEquals(Rect(16, 4, 0, 14), offsets(spanIndex = 0, spanSize = 1, row = 0, vertical = false))
        assertEquals(Rect(8, 4, 0, 14), offsets(spanIndex = 0, spanSize = 1, row = 1, vertical = false))
    }
}
