/*
 * Slides a native article view into place: it becomes visible, then moves over 300 ms from a
 * vertically centered screen position to its laid-out position, and the fragment's
 * openedNativeView is cleared when the motion ends.
 */
package fr.dratetro.fragments.reader.Smart

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation

import fr.dratetro.fragments.reader.Smart.nativeViews.body.LKArticleNativeView
import fr.dratetro.utils.ScreenMetrics

/**
 * Shows a native view with a translation animation.
 *
 * The view slides from the vertical center of the screen to its own position.
 */
fun LKArticlePageFragment.animationShowNativeView(currentNativeView: LKArticleNativeView) {
    // Top that centers the view, e.g. screen 2000 px and height 600 give 700.
    val startY = ((ScreenMetrics.screenHeight() - currentNativeView.layoutParams.height) / 2).toFloat()
    val endY = currentNativeView.y - scrollViewOf.scrollY
    currentNativeView.visibility = View.VISIBLE
    // Starting delta startY - endY puts the view at the centered spot; with endY 1200 it starts
    // 500 px higher and slides down to 0.
    val animation: Animation = TranslateAnimation(0f, 0f, startY - endY, 0f)
    animation.duration = 300
    animation.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {

        }

        override fun onAnimationEnd(animation: Animation) {
            openedNativeView = null
        }

        override fun onAnimationRepeat(animation: Animation) {
        }

    })
    val animationSet = AnimationSet(true)
    animationSet.addAnimation(animation)
    currentNativeView.startAnimation(animationSet)
}
