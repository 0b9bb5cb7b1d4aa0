/*
 * Runs the activity's retryAction when the target view first attaches, removing itself beforehand
 * so that each registration retries once.
 */
package fr.dratetro.activity.home

import android.view.View

class RetryAttachListener(
    private val target: View,
    private val activity: RootActivity,
) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(v: View) {
        target.removeOnAttachStateChangeListener(this)
        activity.retryAction.invoke()
    }

    override fun onViewDetachedFromWindow(v: View) = Unit
}
