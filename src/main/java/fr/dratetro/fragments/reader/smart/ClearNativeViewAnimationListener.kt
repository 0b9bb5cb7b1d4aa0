/*
 * Clears the fragment's pendingNativeView when an animation ends; ShowNativeViewAnimation attaches
 * it to each slide-in it starts.
 */
package fr.dratetro.fragments.reader.smart

import android.view.animation.Animation

class ClearNativeViewAnimationListener(private val fragment: LKArticlePageFragment): Animation.AnimationListener {
  override fun onAnimationStart(animation: Animation) {
    // Empty
  }

  override fun onAnimationEnd(animation: Animation) {
    fragment.pendingNativeView = null
  }

  override fun onAnimationRepeat(animation: Animation) {
    // Empty
  }
}
