package app.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.text.style.ReplacementSpan
import android.util.TypedValue
import androidx.annotation.ColorRes

/**
 * A custom span that underlines a text passed as param.
 * We cannot rely on a custom layout because we need to use coordinates which match the underlined
 * text in a view. So we use a custom span and override its draw method - which is called whenever
 * the text is drawn - to also draw the underline thanks to relative coordinates and text length which
 * is NOT the length used by default to draw it (start and end are used to draw instead).
 *
 * @param context A context in order to get resources, typically a Fragment or an Activity `this`
 * @param dashColor The color used for the dash. Since we rely on theme, be careful with night mode
 * values resource that may be tricky to reuse.
 * @param text The text that should be underlined. It is required otherwise we use
 * the text passed as param in `draw` as {@link CharSequence} and its `length` property, which is not the expected value.
 */
class DashedUnderlineSpan(
    private val context: Context,
    @ColorRes private val dashColor: Int,
    private val text: String
): ReplacementSpan() {

    /**
     * Both values are 2 dp converted to pixels, despite the Int-style name. At density 3 the
     * stroke is 6 px, so each dash and each gap is 12 px.
     */
    private val strokeWidth: Float = 2.dpToPxInt()
    private val dashLength = strokeWidth * 2
    /**
     * The underline sits this far below the text baseline: 4 dp, which is 12 px at density 3.
     */
    private val underlineOffset = 4.dpToPxInt()
    private var spanWidth = 0
    private var textWidth = 0f
    /**
     * The paint is built lazily, so the color is resolved from the context's theme on first draw
     * rather than at construction.
     */
    private val paint by lazy {
        val paint = Paint()
        paint.color = context.resources.getColor(dashColor, context.theme)
        paint.style = Paint.Style.STROKE

        // The "on" and "off" intervals are equal and the phase is 0, so the pattern starts with a
        // dash at the left edge.
        paint.pathEffect = DashPathEffect(floatArrayOf(dashLength.toFloat(), dashLength.toFloat()), 0f)
        paint.strokeWidth = strokeWidth.toFloat()
        paint.strokeCap = Paint.Cap.ROUND // Makes the dash looks like a dot/point.

        return@lazy paint
    }

    private var measured = false

    private fun Float.dpToPx(): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            this,
            context.resources.displayMetrics
        )
    }

    @Suppress("DEPRECATION")
    private fun Int.dpToPxInt(): Float {
        val px = this.toFloat()
        return px.dpToPx()
    }

    override fun draw(
        canvas: Canvas,  text: CharSequence?, start: Int, end: Int, x: Float,
        top: Int, y: Int, bottom: Int, textPaint: Paint
    ) {
        val yf = y.toFloat()
        // A ReplacementSpan does not draw its text, so the span must draw the start..end slice
        // itself before adding the underline.
        canvas.drawText(text ?: "", start, end, x, yf, textPaint) // draw original text

        // Calculate with the real value.
        if (!measured) {
            // The width comes from the constructor text, not the start..end slice. The underline
            // can therefore be longer or shorter than the space getSize reserved.
            textWidth = textPaint.measureText(this.text)
        }

        val xf = x
        val path = Path()
        // The y parameter is the baseline, so the line runs underlineOffset below it and starts at
        // the span's x.
        path.moveTo(xf, yf + underlineOffset)
        path.lineTo(xf + textWidth, yf + underlineOffset)
        canvas.drawPath(path, paint) // draw line
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fontMetricsInt: Paint.FontMetricsInt?
    ): Int {
        // The reserved width is only the start..end slice, measured with the layout's paint.
        spanWidth = paint.measureText(text, start, end).toInt()
        return spanWidth
    }
}
