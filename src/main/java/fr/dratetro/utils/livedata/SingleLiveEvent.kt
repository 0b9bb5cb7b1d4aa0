package fr.dratetro.utils.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean
import logging.Logger

/**
 * A MutableLiveData that hands each value set on it to a single observer, once.
 * Observers notified after the value has been consumed are skipped.
 */
class SingleLiveEvent<T : Any?> : MutableLiveData<T>() {
    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (hasObservers()) {
            Logger.log("Multiple observers registered but only one will be notified of changes.")
        }

        // The wrapper forwards a value only while pending is set, and the first observer to clear
        // it consumes the event. Other observers, and redelivery after a lifecycle restart, are
        // skipped.
        super.observe(owner) { t ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        }
    }

    override fun setValue(t: T?) {
        // Raised before super.setValue, because that call dispatches to observers and they must
        // already see the flag.
        pending.set(true)
        super.setValue(t)
    }

    /** Emits a null value, which observers receive as a new event. */
    fun clearValue() {
        value = null
    }
}
