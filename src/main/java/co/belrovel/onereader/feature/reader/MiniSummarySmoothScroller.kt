package co.belrovel.onereader.feature.reader

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * A single instance is reused for every article index change in the mini summary.
 */
class MiniSummarySmoothScroller(context: Context?) : LinearSmoothScroller(context) {
    // Snaps the target item to the start of the list
    override fun getHorizontalSnapPreference(): Int = SNAP_TO_START
}
