package app.plan

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * Scrolls the mini summary (a vertical list) until the target article sits at the top of the list.
 */
internal class ArticleSmoothScroller(context: Context) : LinearSmoothScroller(context) {
    override fun getVerticalSnapPreference(): Int = SNAP_TO_START
}
