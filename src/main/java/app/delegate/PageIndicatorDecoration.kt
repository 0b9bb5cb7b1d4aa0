/*
 * Draws a row of dot page indicators over a horizontally paging RecyclerView. getItemOffsets
 * reserves bottomInset pixels under each item. In that band, onDrawOver centres one inactive dot
 * per adapter item. It then draws a larger active dot at the first visible position, moved toward
 * the next dot by how far that item has scrolled. The setters change colours and the extra bottom
 * margin, and the new values apply from the next draw. All sizes are pixels derived from the
 * system display density.
 */
package app.delegate

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Interpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.max

/**
 * Draws the page indicator
 *
 */
class PageIndicatorDecoration: RecyclerView.ItemDecoration() {
    private var bottomMargin = 0f

    /**
     * Margins
     */
    private val bottomInset = (16 * density).toInt()

    /**
     * dotSize and dotDiameter hold the same 8dp value, used both as the circle diameter and as the
     * paint stroke width.
     */
    private val dotSize = 8 * density
    private val dotDiameter = dotSize
    private val dotGap = 7 * density

    private var activeColor = 0xDE000000.toInt()
    private var inactiveColor = 0x33000000.toInt()

    private val interpolator: Interpolator = AccelerateDecelerateInterpolator()

    fun setBottomMargin(bottomMargin: Float) {
        this.bottomMargin = bottomMargin
    }

    fun setActiveColor(color: Int) {
        this.activeColor = color
    }

    fun setInactiveColor(color: Int) {
        this.inactiveColor = color
    }

    private val paint = Paint().apply {
        strokeWidth = dotDiameter
        style = Paint.Style.FILL
        isAntiAlias = true
    }

    private fun drawInactiveDots(canvas: Canvas, xStart: Float, itemY: Float, itemCount: Int) {
        paint.setColor(inactiveColor)

        // Dot centres are one diameter plus one gap apart; at density 2 that is 16 + 14 = 30 px.
        val itemWidth = dotDiameter + dotGap

        var i = 0
        var itemX = xStart
        while (i < itemCount) {
            canvas.drawCircle(itemX, itemY, dotDiameter / 2, paint)
            itemX += itemWidth
            i++
        }
    }

    private fun drawActiveDot(
        canvas: Canvas,
        xStart: Float,
        itemY: Float,
        activePosition: Int,
        activeOffset: Float,
    ) {
        paint.setColor(activeColor)

        val itemWidth = dotDiameter + dotGap

        // The active dot is 4dp wider than the others. With no scroll it sits on its own dot;
        // otherwise it moves activeOffset of one spacing toward the next dot, so an offset of 0.5
        // at density 2 adds 15 px.
        if (activeOffset == 0f) {
            val highlightDiameter = (dotDiameter + density * 4)
            canvas.drawCircle(xStart + itemWidth * activePosition, itemY, highlightDiameter / 2, paint)
        } else {
            val highlightDiameter = (dotDiameter + density * 4)
            val offset = xStart + itemWidth * activePosition
            val offset2 = (dotDiameter * activeOffset) + (dotGap * activeOffset)
            canvas.drawCircle(offset + offset2, itemY, highlightDiameter / 2, paint)
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // Every item gets bottomInset (16dp) of space below it, and this band is where the dots
        // are drawn.
        outRect.bottom = bottomInset
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)

        // Needs an attached adapter and a LinearLayoutManager; both are force-unwrapped below.
        val itemCount = parent.adapter!!.itemCount

        // center horizontally, calculate width and subtract half from center
        val totalLength = dotDiameter * itemCount
        // With 5 items at density 2, the row is 5*16 + 4*14 = 136 px wide, so in a 1080 px wide
        // list it starts at (1080-136)/2 = 472.
        val paddingBetweenItems = (max(0, itemCount - 1) * dotGap).toFloat()
        val indicatorTotalWidth = totalLength + paddingBetweenItems
        val indicatorStartX = (parent.width - indicatorTotalWidth) / 2f

        // center vertically in the allotted space
        val indicatorPosY = parent.height - bottomMargin - bottomInset / 2f

        // Inactive dots are drawn first, so the active dot covers the dot at its own position.
        drawInactiveDots(canvas, indicatorStartX, indicatorPosY, itemCount)

        val layoutManager = parent.layoutManager as LinearLayoutManager?
        val activePosition = layoutManager!!.findFirstVisibleItemPosition()
        // When no item is visible, only the inactive row is shown.
        if (activePosition == RecyclerView.NO_POSITION) {
            return
        }

        // find offset of active page (if the user is scrolling)
        val activeChild = layoutManager.findViewByPosition(activePosition)!!
        // During a swipe, left runs from 0 down to -width. For example, left -270 with width 540
        // gives 0.5, and the accelerate-decelerate curve also maps 0.5 to 0.5.
        val left = activeChild.left
        val width = activeChild.width

        // on swipe the active item will be positioned from [-width, 0]
        // interpolate offset for smooth animation
        val activeOffset = (interpolator.getInterpolation((left * -1).toFloat() / width.toFloat()))

        drawActiveDot(canvas, indicatorStartX, indicatorPosY, activePosition, activeOffset)
    }

    companion object {
        /**
         * Read from the system resources, so this is the device density rather than a value taken
         * from any context.
         */
        private val density = Resources.getSystem().displayMetrics.density
    }
}
