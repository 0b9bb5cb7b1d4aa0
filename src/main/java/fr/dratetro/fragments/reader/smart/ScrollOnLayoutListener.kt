/*
 * Restores a reader page's scroll position on the next layout pass, then stops listening. The
 * target is the full header height, large or small per DeviceUtils.isLargeHeader, minus
 * fragment.scrollRemaining: header 600 and remaining 200 scroll to 400 and pass 400 to the header.
 * If the header has not been passed it always scrolls; otherwise only in portrait and only while
 * lastScrollY is still inside the header height.
 */
package fr.dratetro.fragments.reader.smart

import android.content.res.Configuration
import android.view.View

import fr.dratetro.fragments.reader.smart.nativeViews.header.LKArticleHeader1
import fr.dratetro.utils.DeviceUtils

class ScrollOnLayoutListener(private val fragment: LKArticlePageFragment, private val header: View) : View.OnLayoutChangeListener {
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
    // Removed first so the listener runs once, even when it returns early.
    v.removeOnLayoutChangeListener(this)
    // Zero remaining means there is no position to restore.
    if (fragment.scrollRemaining == 0) {
      return
    }

    val headerFinish = if (DeviceUtils.isLargeHeader()) {
      DeviceUtils.headerHeights().large()
    } else {
      DeviceUtils.headerHeights().small()
    }

    val scroll = headerFinish - fragment.scrollRemaining

    if (fragment.headerPassed.not()) {
      fragment.scrollView.scrollTo(0, scroll)
      // The header passed in must be an LKArticleHeader1, or this cast throws.
      val currentHeader = (header as LKArticleHeader1)
      currentHeader.onScrolled(scroll.toFloat())
    } else if (fragment.resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
      // No scroll outside portrait orientation
    } else {
      val shouldScroll = if (DeviceUtils.isLargeHeader()) {
        fragment.lastScrollY < DeviceUtils.headerHeights().large()
      } else {
        fragment.lastScrollY < DeviceUtils.headerHeights().small()
      }

      if (shouldScroll) {
        // Portrait
        fragment.scrollView.scrollTo(0, scroll)
        val currentHeader = (header as LKArticleHeader1)
        currentHeader.onScrolled(scroll.toFloat())
      }
    }
  }
}
