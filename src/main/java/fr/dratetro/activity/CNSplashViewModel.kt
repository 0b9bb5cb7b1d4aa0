package fr.dratetro.activity

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import fr.dratetro.domain.handler.StoresHandler
import fr.dratetro.domain.model.result.StoreResult
import javax.inject.Inject

class CNSplashViewModel @Inject constructor(
    private val storeHandler: StoresHandler,
) : ViewModel() {

    /**
     * asLiveData collects fetchStores only while observed; one fetch is kept per ViewModel across
     * configuration changes.
     */
    val storeLiveData: LiveData<StoreResult> =
        storeHandler.fetchStores().asLiveData()
}
