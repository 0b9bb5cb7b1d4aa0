package co.belrovel.android.networking.repository

import co.belrovel.android.models.Region
import kotlinx.coroutines.flow.Flow

/**
 * What RegionRepositoryImpl serves; written from that implementation.
 */
interface RegionRepository {
    fun regions(storeId: Int): Flow<List<Region>>
}
