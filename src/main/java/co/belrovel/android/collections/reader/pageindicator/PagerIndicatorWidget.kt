package co.belrovel.android.collections.reader.pageindicator

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import fr.dratetro.R

/**
 * A widget which displays indicator for each page available in the view pager and matches the
 * position of the view pager
 */
class PagerIndicatorWidget : LinearLayout {

    private val indicatorPageListener: IndicatorPageListener = IndicatorPageListener(this)
    private val pageChangeCallback: ViewPager.OnPageChangeListener =
        IndicatorPageChangeCallback(this)
    /**
     * Indicators up to and including this index start fully opaque when they are created.
     */
    private var currentPosition: Int = 0

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    init {
        orientation = HORIZONTAL
    }

    private class IndicatorPageListener(private val pagerWidget: PagerIndicatorWidget) :
        ViewPager2.OnPageChangeCallback() {

        override fun onPageSelected(position: Int) {
            pagerWidget.updateIndicatorAlphas(position)
        }
    }

    private class IndicatorPageChangeCallback(private val pagerWidget: PagerIndicatorWidget) :
        ViewPager.OnPageChangeListener {

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int,
        ) {
            // Called repeatedly while dragging; position is the leftmost visible page, so alphas
            // change as a swipe crosses a page boundary.
            pagerWidget.updateIndicatorAlphas(position)
        }

        override fun onPageScrollStateChanged(state: Int) {
            // no op
        }

        override fun onPageSelected(position: Int) {
            // no op
        }
    }

    /** Sets the amount of indicators needed and refresh the indicators in the layout */
    fun setAmountOfIndicators(amount: Int) {
        // Clears the old indicators so repeated calls replace them rather than append.
        removeAllViews()
        for (i in 0 until amount) {
            val indicator = createIndicatorView(i)
            indicator.alpha = if (i <= currentPosition) ALPHA_SELECTED else ALPHA_UNSELECTED
            addView(indicator)
        }
    }

    /** Re-adjusts the picker to match the current page selected */
    private fun updateIndicatorAlphas(currentPage: Int) {
        // Indicators up to and including currentPage are opaque: with 4 indicators and
        // currentPage 2, alphas are 1.0, 1.0, 1.0, 0.3.
        children.forEachIndexed { index, view ->
            val selected = index <= currentPage
            view.alpha = if (selected) ALPHA_SELECTED else ALPHA_UNSELECTED
            view.invalidate()
        }
    }

    /** Attaches [PagerIndicatorWidget] to a view pager and relies on [updateIndicatorAlphas] */
    fun attachToViewPager(viewPager: ViewPager) = viewPager.addOnPageChangeListener(pageChangeCallback)

    private fun createIndicatorView(position: Int): View {
        val height = resources.getDimensionPixelSize(R.dimen.page_indicator_height)
        val sideMargins = resources.getDimensionPixelSize(R.dimen.page_indicator_spacing)
        val params =
            LayoutParams(0, height).apply {
                // Zero width with weight 1 splits the row equally among the indicators.
                weight = 1f
                // Margin only on the left of non-first indicators, so n indicators get n−1 gaps
                // and none at the edges.
                if (position != 0) {
                    leftMargin = sideMargins
                }
            }
        return View(context).apply {
            clipToOutline = false
            layoutParams = params
            requestLayout()
            background = resources.getDrawable(R.drawable.page_indicator_background, null)
            alpha = ALPHA_UNSELECTED
        }
    }

    private companion object {
        const val ALPHA_SELECTED = 1.0f
        const val ALPHA_UNSELECTED = 0.3f
    }
}
