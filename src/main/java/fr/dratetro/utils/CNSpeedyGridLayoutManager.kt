/*
 * A GridLayoutManager whose smooth scroll speed can be set. smoothScrollToPosition builds a
 * LinearSmoothScroller that takes its time per pixel from speed divided by the screen's density
 * dpi. A speed of zero or below falls back to 10. Zero is the default and also the value the XML
 * constructor leaves.
 */
package fr.dratetro.utils

import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class CNSpeedyGridLayoutManager : GridLayoutManager {

    private var speed :Float = 0f

    constructor(context: Context?, spanCount: Int, speed :Float = 0f) : super(context, spanCount){
        this.speed = speed
    }

    // Mandatory constructor if it's gonna be used in xml
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)


    constructor(context: Context?, spanCount: Int, orientation: Int, reverseLayout: Boolean, speed :Float = 0f)
            : super(context, spanCount, orientation, reverseLayout) {
        this.speed = speed
    }



    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State,
        position: Int
    ) {
        val linearSmoothScroller: LinearSmoothScroller =
            object : LinearSmoothScroller(recyclerView.context) {
                override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                    // LinearSmoothScroller reads this as milliseconds per pixel, so a larger speed
                    // scrolls more slowly. For example, speed 25 on a 420 dpi screen gives about
                    // 0.06 ms per pixel, and the fallback gives 10/420, about 0.024.
                    return (if(speed > 0) speed else 10f) / displayMetrics.densityDpi
                }
            }
        linearSmoothScroller.targetPosition = position
        startSmoothScroll(linearSmoothScroller)
    }

    companion object
}
