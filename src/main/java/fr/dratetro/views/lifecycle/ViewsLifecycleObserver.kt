/*
 * Relays the start and stop events of any registered Android lifecycle to one bound
 * LifecycleCallbacks handler, logging each event. Because this is a singleton object, the handler
 * is shared across the whole process and bindHandler replaces any earlier one. Events that arrive
 * before a handler is bound are logged and then dropped.
 */
package fr.dratetro.views.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import callbacks.LifecycleCallbacks
import logging.Logger

object ViewsLifecycleObserver : LifecycleObserver {

    private var handler : LifecycleCallbacks? = null

    fun bindHandler(handler: LifecycleCallbacks) {
        this.handler = handler
    }

    /**
     * Every event other than ON_START and ON_STOP is ignored, and source is not used.
     */
    private fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when(event) {
            Lifecycle.Event.ON_START -> start()
            Lifecycle.Event.ON_STOP -> notifyStopped()
            else -> {
            }
        }
    }

    /**
     * Each call adds a new observer, so registering the same lifecycle twice forwards each event
     * twice.
     */
    fun register(lifecycle: Lifecycle) {
        // Forward the start and stop events of the lifecycle
        lifecycle.addObserver(LifecycleEventObserver { source, event ->
            onStateChanged(source, event)
        })
    }
    fun notifyStopped() {
        Logger.instance.info("Custom view LifecycleObserver, =============>>>> lifecycle owner STOPED")
        handler?.onStop()
    }

    fun start() {
        Logger.instance.info("Custom view LifecycleObserver, =============>>>> lifecycle owner STARTED")
        handler?.onStart()
    }
}
