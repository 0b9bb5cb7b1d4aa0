/*
 * One-shot layout listener that, after the next layout of its view, scrolls the fragment's scroll
 * view and header to the screen's current long or short side minus landscapeOffset. With no scroll
 * pending the offset is always applied; with one pending, only when the configuration is portrait
 * and lastScrollY is still below that same side length.
 */
package fr.dratetro.fragments.reader.Smart

import android.content.res.Configuration
import android.view.View
import android.view.View.OnLayoutChangeListener

import fr.dratetro.fragments.reader.Smart.nativeViews.header.LKArticleHeader1
import fr.dratetro.utils.ScreenMetrics

class ScrollOnLayoutChangeListener(
    private val fragment: LKArticlePageFragment,
    private val header: View
) : OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removing itself first limits it to a single layout pass.
        v.removeOnLayoutChangeListener(this)
        if (fragment.landscapeOffset != 0) {
            val y = if (ScreenMetrics.isLandscape()) {
                // For example, long side 2400 and offset 800 scroll to 1600.
                ScreenMetrics.currentMetrics().longSide - fragment.landscapeOffset
            } else {
                ScreenMetrics.currentMetrics().shortSide - fragment.landscapeOffset
            }
            if (!fragment.isScrollPending()) {
                fragment.scrollViewOf.scrollTo(0, y)
                (header as LKArticleHeader1).setScrollOffset(y)
            } else if (fragment.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
                && ((ScreenMetrics.isLandscape() && fragment.lastScrollY < ScreenMetrics.currentMetrics().longSide)
                        || (ScreenMetrics.isLandscape().not()
                        && fragment.lastScrollY < ScreenMetrics.currentMetrics().shortSide))
            ) {
                fragment.scrollViewOf.scrollTo(0, y)
                (header as LKArticleHeader1).setScrollOffset(y)
            }
        }
    }
}
