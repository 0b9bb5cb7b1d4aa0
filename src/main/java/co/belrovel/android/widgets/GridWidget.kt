/*
 * Vertical grid on CarouselWidget whose column count comes from spanCount or, later, from
 * applySpanCount.
 */
package co.belrovel.android.widgets

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Vertical grid widget.
 * Number of spans are configurable using the [spanCount] property.
 */
class GridWidget(context: Context) : CarouselWidget(context) {

    var spanCount: Int = 2

    override fun createLayoutManager(): RecyclerView.LayoutManager =
        GridLayoutManager(context, spanCount, LinearLayoutManager.VERTICAL, false)

    fun applySpanCount(spanCount: Float) {
        // Truncates the float (2.9 becomes 2); a result below 1 makes GridLayoutManager throw, and
        // the spanCount field keeps its old value.
        this.layoutManager = GridLayoutManager(context, spanCount.toInt(), LinearLayoutManager.VERTICAL, false)
    }

    companion object
}
