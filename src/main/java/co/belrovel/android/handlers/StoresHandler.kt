package co.belrovel.android.handlers

import co.belrovel.android.models.Store
import kotlinx.coroutines.flow.Flow

/**
 * The selected store, as StoresHandlerImpl serves it; written from that implementation.
 */
interface StoresHandler {
    fun getSelectedStoreId(): Int
    fun getSelectedStoreFlow(): Flow<Store>
    fun getSelectedStore(): Store
    fun getStoreUrlName(): String
    suspend fun setSelectedStore(data: Store)
}
