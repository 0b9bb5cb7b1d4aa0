package com.evdarix.onereader.feature.summary.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.theme.DisplayModePalette
import com.evdarix.onereader.data.DisplayMode

/**
 * The toolbar's "3/12" counter while the article reader pages through search results: the
 * position shown (0-based, shown from 1) out of the number of results.
 */
class ToolbarSummarySearchResultCounter @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    fun setDisplayMode(displayMode: DisplayMode) {
        setTextColor(DisplayModePalette.getIconActiveTintList(displayMode, context))
    }

    /** A position of -1 (an article outside the results) shows no position, only the count. */
    fun updateCounterText(currentPosition: Int, totalCount: Int) {
        text = if (currentPosition < 0) totalCount.toString() else "${currentPosition + 1}/$totalCount"
    }
}
