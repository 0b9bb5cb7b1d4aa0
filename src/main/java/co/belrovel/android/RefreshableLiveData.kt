/*
 * Re-emits values from a LiveData built by source, starting with source(true). refresh removes the
 * old source before adding the one built for useCache, so values from the old source stop reaching
 * observers.
 */
package co.belrovel.android

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

class RefreshableLiveData<T>(private val source: (Boolean) -> LiveData<T>) : MediatorLiveData<T>() {

    private var currentLiveData: LiveData<T> = source(true)

    init {
        addSource(currentLiveData, ::observer)
    }

    fun refresh(useCache: Boolean) {
        this.removeSource(currentLiveData)
        currentLiveData = source(useCache)
        addSource(currentLiveData, ::observer)
    }

    private fun observer(data: T) {
        value = data
    }
}
