package co.belrovel.android.networking.repository

import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.networking.entity.StoreEntity
import kotlinx.coroutines.flow.Flow

/**
 * What StoresRepositoryImpl serves; written from that implementation.
 */
interface StoresRepository {
    fun getStores(cacheStrategy: CacheStrategy): Flow<List<StoreEntity>>
}
