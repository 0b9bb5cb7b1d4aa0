/*
 * Makes the given native view invisible when the animation it listens to ends; start and repeat
 * events are ignored.
 */
package fr.dratetro.fragments.reader.Smart

import android.view.View
import android.view.animation.Animation
import fr.dratetro.fragments.reader.smart.nativeViews.body.LKArticleNativeView

internal class HideAfterAnimationListener(
    private val nativeView: LKArticleNativeView,
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {
        // nothing to handle
    }

    override fun onAnimationEnd(animation: Animation) {
        // INVISIBLE keeps its layout space, so nearby views don't move.
        nativeView.visibility = View.INVISIBLE
    }

    override fun onAnimationRepeat(animation: Animation) {
        // nothing to handle
    }
}
