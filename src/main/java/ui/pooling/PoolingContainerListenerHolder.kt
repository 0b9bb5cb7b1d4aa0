package ui.pooling

import androidx.customview.poolingcontainer.PoolingContainerListener

/**
 * Listeners registered on a single view; they are notified in reverse
 * order of registration.
 */
internal class PoolingContainerListenerHolder {
    private val listeners = ArrayList<PoolingContainerListener>()
    fun addListener(listener: PoolingContainerListener) {
        @Suppress("ExecutorRegistration")
        listeners.add(listener)
    }

    /**
     * Walks from the last index down, so the newest listener is released first.
     */
    fun notifyRelease() {
        var i = listeners.lastIndex
        while (i >= 0) {
            listeners[i].onRelease()
            i--
        }
    }

    /**
     * ArrayList.remove drops only the first equal entry, so a listener added twice stays
     * registered once.
     */
    fun removeListener(listener: PoolingContainerListener) {
        @Suppress("ExecutorRegistration")
        listeners.remove(listener)
    }
}
