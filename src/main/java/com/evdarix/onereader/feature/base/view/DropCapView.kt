/*
 * Shows a paragraph whose first characters are drawn as a large initial in an image view laid over
 * the top-left of a text view, with the rest of the text indented beside it. Attributes are read
 * once at construction. Each public setter updates a field and calls refreshLayout. refreshLayout
 * restyles the text view at once. After the next layout pass it measures two lines of body text
 * and sizes the image to a square of that height. It then draws the initial with DropCapDrawable
 * and indents the first two text lines by the same amount with DropCapSpan.
 */
package com.evdarix.onereader.feature.base.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Layout
import android.text.SpannableString
import android.text.StaticLayout
import android.text.style.LeadingMarginSpan
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.evdarix.onereader.data.DisplayMode
import androidx.core.content.res.ResourcesCompat
import fr.dratetro.R
import textutils.normalize

class DropCapView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val textView = AppCompatTextView(context).apply { layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) }
    private val imageView = AppCompatImageView(context).apply { layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) }
    private var dropCapTypeface: Typeface? = null
    private var textTypeface: Typeface? = null
    /**
     * Characters drawn by the drawable; setText stores a NUL character here when the text is too
     * short to split.
     */
    private var dropCapText: String = ""
    /**
     * Text shown in the text view; it is normalized each time refreshLayout renders it.
     */
    private var remainingText: String = ""
    /**
     * Held in sp, because refreshLayout assigns it, times textSizeMultiplier, to
     * TextView.textSize, which takes sp.
     */
    private var textSize: Float = 14f
    private var lineSpacingExtra: Float = 0f
    private var lineSpacingMultiplier: Float = 1f
    private var textSizeMultiplier: Float = 1f
    /**
     * Number of leading characters moved into the drop cap; the trimmed text must be strictly
     * longer than this for a split to happen.
     */
    private var dropCapLength: Int = 1
    private var defaultColor: Int = ContextCompat.getColor(context, R.color.text_default)
    private var darkColor: Int = ContextCompat.getColor(context, R.color.text_dark)
    private var lightColor: Int = ContextCompat.getColor(context, R.color.text_light)
    private var dropCapBackgroundColor: Int = ContextCompat.getColor(context, android.R.color.transparent)
    private var currentColor: Int = defaultColor

    // The drop cap spans the height of two lines of body text
    private fun calculateDropCapSize(): Float {
        // Lays out a two-line sample with the text view's paint and current line spacing, so the
        // height includes the gap between the lines; it uses the view's current width and is only
        // called from the runnable posted by refreshLayout.
        val staticLayout = StaticLayout(
            "two\nlines",
            textView.paint,
            width,
            Layout.Alignment.ALIGN_NORMAL,
            lineSpacingMultiplier,
            lineSpacingExtra, true
        )
        println("calculateDropCapSize: ${staticLayout.height.toFloat()}")
        return staticLayout.height.toFloat()
    }

    /**
     * Turns a pixel size back into sp: API 34 and later use deriveDimension, older releases divide
     * by scaledDensity, e.g. 42 px at a scaledDensity of 3 gives 14 sp.
     */
    private fun Float.convertToScaledPixels(dm: DisplayMetrics): Float {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            TypedValue.deriveDimension(TypedValue.COMPLEX_UNIT_SP, this, dm)
        } else {
            this / dm.scaledDensity
        }
    }


    private fun applyAttributes(attrs: AttributeSet?) {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.DropCapText)
        try {
            ta.getResourceId(R.styleable.DropCapText_dropCapFont, 0).also {
                // A resource id of 0 means the attribute is absent, so the typeface stays null and
                // the view's default font is kept.
                if (it > 0) dropCapTypeface = ResourcesCompat.getFont(context, it)
            }
            ta.getResourceId(R.styleable.DropCapText_textFont, 0).also {
                if (it > 0) textTypeface = ResourcesCompat.getFont(context, it)
            }
            dropCapLength = ta.getInt(R.styleable.DropCapText_dropCapLength, 1)
            lineSpacingExtra = ta.getDimensionPixelSize(R.styleable.DropCapText_lineSpacingExtra, 0).toFloat()
            val defaultTextSize = resources.getDimensionPixelSize(R.dimen.default_text_size)
            val textSizePx = ta.getDimensionPixelSize(R.styleable.DropCapText_textSize, defaultTextSize)
            val displayMetrics = resources.displayMetrics
            // The attribute arrives in pixels and is converted to sp to match how refreshLayout
            // applies it.
            textSize = textSizePx.toFloat().convertToScaledPixels(displayMetrics)
            defaultColor = ta.getColor(R.styleable.DropCapText_defaultColor, defaultColor)
            // currentColor follows the XML default until setDisplayMode replaces it.
            currentColor = defaultColor
            lightColor = ta.getColor(R.styleable.DropCapText_lightColor, lightColor)
            darkColor = ta.getColor(R.styleable.DropCapText_darkColor, darkColor)

            dropCapBackgroundColor = ta.getColor(R.styleable.DropCapText_dropCapBackgroundColor, dropCapBackgroundColor)
            // Text from XML is kept whole, with no drop cap split; dropCapText stays empty until
            // setText is called.
            remainingText = ta.getString(R.styleable.DropCapText_text) ?: ""
        } finally {
            // Recycled in finally so the TypedArray is released even if reading an attribute
            // throws.
            ta.recycle()
        }
        // imageView is added after textView, so it draws on top, over the indented top-left
        // corner.
        addView(textView)
        addView(imageView)
        refreshLayout()
    }

    /**
     * Every call posts a new runnable, so several quick setter calls each rebuild the drawable and
     * span in posting order, and the last one decides what is shown.
     */
    private fun refreshLayout() {
        // Example: 14 sp with a multiplier of 1.5 gives 21 sp.
        textView.textSize = textSize * textSizeMultiplier
        textView.setLineSpacing(lineSpacingExtra, lineSpacingMultiplier)
        textTypeface?.let { textView.typeface = it }
        post {
            val singleLineHeight = calculateDropCapSize()
            // The image becomes a square whose side equals the measured two-line height.
            imageView.layoutParams = (imageView.layoutParams as? FrameLayout.LayoutParams)?.apply {
                height = singleLineHeight.toInt()
                width = singleLineHeight.toInt()
            }
            imageView.setImageDrawable(
                DropCapDrawable(
                    dropCapText,
                    dropCapTypeface,
                    singleLineHeight.toInt(),
                    currentColor
                )
            )
            imageView.setBackgroundColor(dropCapBackgroundColor)
            val spannableString = SpannableString(remainingText.normalize())
            // The span covers the whole string; with a line count of 2 only the first two laid-out
            // lines are pushed right by the drop cap's side.
            spannableString.setSpan(
                DropCapSpan(
                    singleLineHeight.toInt(),
                    2
                ), 0, spannableString.length, 0
            )
            textView.text = spannableString
        }
    }

    /**
     * Strict comparison: with dropCapLength 1, "A" gives false and "AB" gives true.
     */
    private fun isLongEnough(text: String?): Boolean = text != null && text.length > dropCapLength

    fun setDisplayMode(displayMode: DisplayMode) {
        currentColor = when (displayMode) {
            DisplayMode.AUTO -> defaultColor
            DisplayMode.DARK -> darkColor
            DisplayMode.LIGHT -> lightColor
        }
        // The text color applies at once; the drop cap picks up currentColor only when
        // refreshLayout builds a new drawable.
        textView.setTextColor(currentColor)
        refreshLayout()
    }

    fun setText(text: String) {
        // Example with dropCapLength 1 and "  Once upon ": dropCapText is "O" and remainingText is
        // "nce upon ", since only leading space is removed there.
        if (isLongEnough(text.trim())) {
            dropCapText = text.trim().substring(0, dropCapLength)
            remainingText = text.trimStart().substring(dropCapText.length)
        } else {
            // The NUL placeholder is stripped by DropCapDrawable when it picks its sizing sample,
            // which then falls back to DEFAULT_TEXT; the full text stays untrimmed.
            dropCapText = "\u0000"
            remainingText = text
        }
        refreshLayout()
    }

    fun setTextSizeMultiplier(multiplier: Double) {
        textSizeMultiplier = multiplier.toFloat()
        refreshLayout()
    }

    fun setLineSpacingMultiplier(multiplier: Double) {
        // The value is lowered by 0.5 before use, so 1.5 is stored as 1.0.
        lineSpacingMultiplier = (multiplier - 0.5).toFloat()
        refreshLayout()
    }

    fun setTextIsSelectable(isSelectable: Boolean) {
        textView.setTextIsSelectable(isSelectable)
    }

    fun setShouldHideNavListener(shouldHideNavListener: View.OnClickListener) {
        // Clicks on this view reach the given listener with a null view argument.
        setOnClickListener { shouldHideNavListener.onClick(null) }
    }

    /**
     * Placed after every property initializer, because Kotlin runs them in textual order and
     * applyAttributes needs the child views and default colors to exist already.
     */
    init {
        applyAttributes(attrs)
    }

    /**
     * Indents the first lineCount lines of the paragraph by indent pixels; it draws nothing, since
     * the image view supplies the glyph.
     */
    private class DropCapSpan(
        private val indent: Int,
        private val lineCount: Int
    ) : LeadingMarginSpan.LeadingMarginSpan2 {

        override fun drawLeadingMargin(
            canvas: Canvas,
            paint: Paint,
            x: Int,
            dir: Int,
            top: Int,
            baseline: Int,
            bottom: Int,
            text: CharSequence,
            start: Int,
            end: Int,
            first: Boolean,
            layout: Layout
        ) {
        }

        override fun getLeadingMarginLineCount(): Int {
            return lineCount
        }

        override fun getLeadingMargin(first: Boolean): Int {
            // The layout passes first as true for the lines counted by getLeadingMarginLineCount,
            // so later lines start at the left edge.
            return if (first) indent else 0
        }

    }

    /**
     * Square drawable of side size that draws text in one color, with a text size worked out once
     * when the paint is built.
     */
    private class DropCapDrawable(
        private val text: String,
        private val typeface: Typeface?,
        private val size: Int,
        private val color: Int
    ) : Drawable() {

        companion object {
            private const val DEFAULT_TEXT = "Ç"
            private const val INCREASE_BY = 1
            private const val OPACITY = -3
            private const val PADDING_BOTTOM = 10f
            private const val FIT_MARGIN = 20f
        }

        private val paint: Paint = Paint().apply {
            this.color = this@DropCapDrawable.color
            isAntiAlias = true
            style = Paint.Style.FILL
            textAlign = Paint.Align.CENTER
            textSize = 0f
            typeface?.let { this.typeface = it }
            val rect = Rect()
            // The sizing sample drops NUL characters and falls back to DEFAULT_TEXT when nothing
            // visible remains, so the loop measures a real glyph.
            val sample = text.trim('\u0000').ifBlank { DEFAULT_TEXT }
            getTextBounds(sample, 0, 1, rect)
            // Grow the text until its bounds fill the drawable's height
            while (rect.height() <= this@DropCapDrawable.size - FIT_MARGIN) {
                // Grows 1 px per step until the glyph height exceeds size minus FIT_MARGIN, then
                // backs off one step; with size 100 it stops just after the height passes 80.
                this.textSize += INCREASE_BY
                getTextBounds(sample, 0, sample.length, rect)
            }
            this.textSize -= INCREASE_BY
        }

        override fun draw(canvas: Canvas) {
            val bounds = Rect()
            paint.getTextBounds(text, 0, text.length, bounds)
            val x = intrinsicWidth / 2f
            // bounds.bottom is the glyph's extent below the baseline, so its lowest pixel lands
            // PADDING_BOTTOM above the bottom edge, e.g. baseline 90 for size 100 and bottom 0; x
            // is the centre because the paint aligns to CENTER.
            val y = intrinsicHeight - bounds.bottom - PADDING_BOTTOM
            canvas.drawText(text, 0, text.length, x, y, paint)
        }

        override fun getIntrinsicWidth(): Int {
            return size
        }

        override fun getIntrinsicHeight(): Int {
            return size
        }

        override fun getOpacity(): Int {
            return OPACITY
        }

        override fun setAlpha(alpha: Int) {
            paint.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            paint.colorFilter = colorFilter
        }

    }
}
