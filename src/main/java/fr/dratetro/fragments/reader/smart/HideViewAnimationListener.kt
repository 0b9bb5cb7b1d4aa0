/*
 * Animation listener that sets the given native view INVISIBLE once its animation ends, so it
 * keeps its layout space but is not drawn; start and repeat events are ignored.
 */
package fr.dratetro.fragments.reader.Smart

import android.view.View
import android.view.animation.Animation

import fr.dratetro.fragments.reader.smart.nativeViews.body.LKArticleNativeView

class HideViewAnimationListener(private val view: LKArticleNativeView) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {

    }

    override fun onAnimationEnd(animation: Animation) {
        view.visibility = View.INVISIBLE
    }

    override fun onAnimationRepeat(animation: Animation) {
    }
}
