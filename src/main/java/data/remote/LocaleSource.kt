/*
 * Reads locales as a Flow under a CacheStrategy, and sends a list of locale ids, receiving an
 * ApiResponse that wraps a Profile.
 */
package data.remote

import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.model.Profile
import co.belrovel.android.models.result.ApiResponse
import co.belrovel.android.networking.entity.LocaleEntity
import kotlinx.coroutines.flow.Flow

interface LocaleSource {

    suspend fun getLocales(cacheStrategy: CacheStrategy): Flow<List<LocaleEntity>>

    suspend fun updateLocales(localesIds: List<String>): ApiResponse<Profile>
}
