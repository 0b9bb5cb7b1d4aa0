/*
 * Holds the result of the injected handler's store fetch as LiveData, kept across configuration
 * changes for as long as the ViewModel lives.
 */
package fr.dratetro.activity

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import co.belrovel.android.handlers.StoresHandlerImpl
import co.belrovel.android.models.result.StoreResult
import javax.inject.Inject

class CNSplashViewModel @Inject constructor(
    private val storeHandler: StoresHandlerImpl,
) : ViewModel() {

    /**
     * Built once at construction; asLiveData collects the flow only while the LiveData has active
     * observers.
     */
    val storeLiveData: LiveData<StoreResult> =
        storeHandler.fetchStores().asLiveData()
}
