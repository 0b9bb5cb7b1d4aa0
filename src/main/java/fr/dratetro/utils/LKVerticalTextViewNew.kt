/*
 * A TextView that draws its text turned a quarter turn. Bottom vertical gravity makes it read
 * bottom-up; any other gravity makes it top-down. onMeasure swaps the axes so the text is laid out
 * along the view's height, and onDraw rotates the canvas to match.
 */
package fr.dratetro.utils

import android.content.Context
import android.graphics.Canvas
import android.text.TextPaint
import android.util.AttributeSet
import android.view.Gravity

class LKVerticalTextViewNew(context: Context, attrs: AttributeSet) : LKTextViewNew(context, attrs) {

    internal val topDown: Boolean

    init {
        val gravity = getGravity()
        if (Gravity.isVertical(gravity) && gravity and Gravity.VERTICAL_GRAVITY_MASK == Gravity.BOTTOM) {
            // The horizontal gravity bits are kept, and the vertical gravity is set to top.
            setGravity((gravity and Gravity.HORIZONTAL_GRAVITY_MASK) or Gravity.TOP)
            topDown = false
        } else {
            topDown = true
        }
    }

    override fun onDraw(canvas: Canvas) {
        val textPaint: TextPaint = getPaint()
        textPaint.color = getCurrentTextColor()
        textPaint.drawableState = getDrawableState()

        canvas.save()

        // Top-down rotates 90° clockwise after moving the origin to the right edge. Bottom-up
        // rotates -90° after moving it to the bottom edge. Both keep the text inside the view.
        if (topDown) {
            canvas.translate(getWidth().toFloat(), 0f)
            canvas.rotate(90f)
        } else {
            canvas.translate(0f, getHeight().toFloat())
            canvas.rotate(-90f)
        }

        canvas.translate(getCompoundPaddingLeft().toFloat(), getExtendedPaddingTop().toFloat())
        getLayout().draw(canvas)
        canvas.restore()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Width and height specs are passed swapped, and the measured sizes are then swapped back,
        // so the rotated text fits.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec)
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth())
    }
}
