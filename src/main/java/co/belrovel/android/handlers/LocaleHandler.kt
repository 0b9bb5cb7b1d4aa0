package co.belrovel.android.handlers

import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.model.CountryLocale
import co.belrovel.android.model.Profile
import co.belrovel.android.models.result.ApiResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * Available locales are CountryLocale objects, but selections are exposed only as ID strings;
 * fetchLocales answers with a Profile response, and syncLocales emits its ApiResponse through a
 * stream.
 */
interface LocaleHandler {

    /**
     *  Available locales list
     */
    val availableLocales: StateFlow<List<CountryLocale>>

    /**
     *  Available locales list
     */
    fun observeAvailableLocales(): StateFlow<List<CountryLocale>>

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
