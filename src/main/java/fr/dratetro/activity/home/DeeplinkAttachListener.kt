/*
 * Waits for the target view to attach to a window, then unregisters itself and passes the URL to
 * the activity's deep link handler, once.
 */
package fr.dratetro.activity.home

import android.view.View

class DeeplinkAttachListener(
    private val target: View,
    private val activity: RootActivity,
    private val url: String,
) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(v: View) {
        target.removeOnAttachStateChangeListener(this)
        activity.deepLinkHandler.handleUrl(url)
    }

    override fun onViewDetachedFromWindow(v: View) = Unit
}
