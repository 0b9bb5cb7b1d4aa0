/*
 * Stores per-view pooling state in view tags: a listener holder is created lazily under one tag
 * key, and a Boolean under another marks a view as a pooling container. Adding, removing and
 * releasing all go through getOrCreateHolder, so releasing a view with no listeners still creates
 * and stores an empty holder. releaseViewTree notifies the view itself and every descendant,
 * releaseChildren notifies only direct children, and isWithinPoolingContainer checks the ancestors
 * but not the view itself for the flag.
 */
package ui.pooling

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ancestors
import androidx.core.view.allViews
import androidx.core.view.children
import androidx.customview.poolingcontainer.PoolingContainerListener
import fr.dratetro.R

private val holderTagKey = R.id.pooling_container_listener_holder_tag
private val poolingContainerTagKey = R.id.pooling_container_tag

@SuppressLint("ExecutorRegistration")
fun addPoolingContainerListener(view: View, listener: PoolingContainerListener) {
    view.getOrCreateHolder().addListener(listener)
}

fun releaseViewTree(view: View) {
    view.allViews.forEach { child ->
        child.getOrCreateHolder().notifyRelease()
    }
}

fun releaseChildren(viewGroup: ViewGroup) {
    viewGroup.children.forEach { child ->
        child.getOrCreateHolder().notifyRelease()
    }
}

private fun View.getOrCreateHolder(): PoolingContainerListenerHolder {
    val existing = getTag(holderTagKey) as PoolingContainerListenerHolder?
    if (existing != null) return existing
    return PoolingContainerListenerHolder().also { setTag(holderTagKey, it) }
}

fun isPoolingContainer(view: View): Boolean {
    // A missing or non-Boolean tag counts as false.
    return view.getTag(poolingContainerTagKey) as? Boolean ?: false
}

fun isWithinPoolingContainer(view: View): Boolean {
    return view.ancestors.any { ancestor ->
        if (ancestor is View) {
            // Any ancestor view flagged as a pooling container counts.
            isPoolingContainer(ancestor)
        } else {
            false
        }
    }
}

@SuppressLint("ExecutorRegistration")
fun removePoolingContainerListener(view: View, listener: PoolingContainerListener) {
    view.getOrCreateHolder().removeListener(listener)
}

fun setPoolingContainer(view: View, value: Boolean) {
    view.setTag(poolingContainerTagKey, value)
}
