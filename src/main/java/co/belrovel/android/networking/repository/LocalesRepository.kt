package co.belrovel.android.networking.repository

import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.model.Profile
import co.belrovel.android.models.result.ApiResponse
import co.belrovel.android.networking.entity.LocaleEntity
import kotlinx.coroutines.flow.Flow

/**
 * What LocalesRepositoryImpl serves; written from that implementation.
 */
interface LocalesRepository {
    suspend fun updateLocales(localesIds: List<String>): ApiResponse<Profile?>
    suspend fun getLocales(cacheStrategy: CacheStrategy): Flow<List<LocaleEntity>>
}
