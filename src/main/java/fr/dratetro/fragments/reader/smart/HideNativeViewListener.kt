/*
 * Makes the given native view invisible when the animation ends; INVISIBLE keeps its layout space,
 * unlike GONE. Start and repeat are ignored.
 */
package fr.dratetro.fragments.reader.smart

import android.view.View
import android.view.animation.Animation

import fr.dratetro.fragments.reader.smart.nativeViews.body.LKArticleNativeView

class HideNativeViewListener(private val nativeView: LKArticleNativeView): Animation.AnimationListener {
  override fun onAnimationStart(animation: Animation) {
    // Empty
  }

  override fun onAnimationEnd(animation: Animation) {
    nativeView.visibility = View.INVISIBLE
  }

  override fun onAnimationRepeat(animation: Animation) {
    // Empty
  }
}
