/*
 * Slides a native view into place from the screen's vertical centre over 300 ms. fromY is where
 * the view's top would sit if centred; toY is its top relative to the scrolled area. Screen 2000,
 * height 400, y 1500, scrollY 300 give fromY 800 and toY 1200, starting 400 px above.
 */
package fr.dratetro.fragments.reader.smart

import android.view.View
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation

import fr.dratetro.fragments.reader.smart.nativeViews.body.LKArticleNativeView
import fr.dratetro.utils.DeviceUtils

class ShowNativeViewAnimation(private val currentNativeView: LKArticleNativeView, private val fragment: LKArticlePageFragment) {
  fun start() {
    val fromY = ((DeviceUtils.screenHeight() - currentNativeView.layoutParams.height) / 2).toFloat()
    val toY = currentNativeView.y - fragment.scrollView.scrollY
    // Made visible before animating.
    currentNativeView.visibility = View.VISIBLE

    val translateAnimation = TranslateAnimation(0F, 0F, fromY - toY, 0F).apply {
      duration = 300
      // When the slide ends, the fragment's pendingNativeView is cleared.
      setAnimationListener(ClearNativeViewAnimationListener(fragment))
    }

    val animSet = AnimationSet(true)
    animSet.addAnimation(translateAnimation)

    currentNativeView.startAnimation(animSet)
  }
}
