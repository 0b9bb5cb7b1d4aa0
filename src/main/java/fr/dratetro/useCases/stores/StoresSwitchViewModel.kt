/*
 * Exposes the store handler's stores and selected-store flows and saves a new selection by id.
 * selectStore looks the id up in the first emitted stores list and, only if a match is found,
 * passes that store to the handler within viewModelScope; unknown ids and null lists are ignored.
 */
package fr.dratetro.useCases.stores

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.belrovel.android.handlers.StoresHandlerImpl
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@HiltViewModel
class StoresSwitchViewModel @Inject constructor(private val storeHandler: StoresHandlerImpl) : ViewModel() {

    fun observeCurrentStore() = storeHandler.getSelectedStoreFlow()

    fun observeStores() = storeHandler.getStoresFlow()

    fun selectStore(selectedStoreId: Int) {
        viewModelScope.launch {
            observeStores().first()?.find { it.id == selectedStoreId }?.let {
                storeHandler.setSelectedStore(it)
            }
        }
    }
}
