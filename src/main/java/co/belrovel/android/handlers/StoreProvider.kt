/*
 * Contract exposing the current store as a nullable snapshot or stream, plus its name and count.
 */
package co.belrovel.android.handlers

import co.belrovel.android.models.Store
import kotlinx.coroutines.flow.Flow

interface StoreProvider {
    fun getStoreName(): String
    fun getStoreCount(): Int
    fun observeStore(): Flow<Store?>
    fun getStore(): Store?
}
