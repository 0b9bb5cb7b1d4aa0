package com.evdarix.onereader.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Tells when the whole app comes back to the foreground (onForeground) and when it goes to the
 * background (onBackground), from the process lifecycle: a screen rotation is neither.
 */
class ForegroundBackgroundLifecycleObserver(
    private val onForeground: () -> Unit,
    private val onBackground: () -> Unit,
) : DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) = onForeground()

    override fun onStop(owner: LifecycleOwner) = onBackground()

    /** Starts observing the process lifecycle. */
    fun register() = ProcessLifecycleOwner.get().lifecycle.addObserver(this)

    /** Stops observing: nothing is reported any more. */
    fun unregister() = ProcessLifecycleOwner.get().lifecycle.removeObserver(this)

    /**
     * A property holding an observer that reports from the moment the property is made (on the
     * main thread), until the property is set to null (or to another observer, which then reports
     * instead).
     */
    class Delegate(
        onForeground: () -> Unit,
        onBackground: () -> Unit,
    ) : ReadWriteProperty<Any?, ForegroundBackgroundLifecycleObserver?> {

        private var observer: ForegroundBackgroundLifecycleObserver? =
            ForegroundBackgroundLifecycleObserver(onForeground, onBackground).also { it.register() }

        override fun getValue(thisRef: Any?, property: KProperty<*>): ForegroundBackgroundLifecycleObserver? = observer

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: ForegroundBackgroundLifecycleObserver?) {
            observer?.unregister()
            observer = value
            value?.register()
        }
    }
}
