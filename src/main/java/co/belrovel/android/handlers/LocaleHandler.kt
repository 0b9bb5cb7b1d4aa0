package co.belrovel.android.handlers

import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.model.Locale2
import co.belrovel.android.model.Profile
import co.belrovel.android.models.result.ApiResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * Available locales are Locale2 objects, but selections are exposed only as ID strings;
 * fetchLocales answers with a Profile response, and syncLocales emits its ApiResponse through a
 * stream.
 */
interface LocaleHandler {

    /**
     *  Available locales list
     */
    val availableLocales: StateFlow<List<Locale2>>

    /**
     *  Available locales list
     */
    fun observeAvailableLocales(): StateFlow<List<Locale2>>

    /**
     *  List of user selected locales IDs
     */
    fun observeSelectedLocales(): StateFlow<List<String>>

    /**
     *  @param localesIds list of locales IDs
     */
    suspend fun fetchLocales(
        localesIds: List<String>
    ): ApiResponse<Profile>

    /**
     *  @param cacheStrategy caching config to get the data
     */
    suspend fun syncLocales(
        cacheStrategy: CacheStrategy
    ): Flow<ApiResponse<Unit>>
}
