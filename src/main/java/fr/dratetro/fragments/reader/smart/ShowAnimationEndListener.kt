/*
 * When the animation it listens to ends, clears the fragment's focused native view; start and
 * repeat events are ignored.
 */
package fr.dratetro.fragments.reader.Smart

import android.view.animation.Animation

internal class ShowAnimationEndListener(private val fragment: LKArticlePageFragment) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation) {
        // nothing to handle
    }

    override fun onAnimationEnd(animation: Animation) {
        // Focus stays set for the whole animation.
        fragment.focusedNativeView = null
    }

    override fun onAnimationRepeat(animation: Animation) {
        // nothing to handle
    }
}
