/*
 * Reads the list of stores as a Flow, with caching chosen by a CacheStrategy.
 */
package data.remote

import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.networking.entity.StoreEntity
import kotlinx.coroutines.flow.Flow

interface StoreSource {

    fun getStores(cacheStrategy: CacheStrategy): Flow<List<StoreEntity>>
}
