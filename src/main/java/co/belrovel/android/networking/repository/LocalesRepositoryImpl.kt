/*
 * Implements LocaleSource with two ApiService instances: apiUser writes the profile's locale list,
 * and apiB2c reads the available locales. Writes go straight to the network and wrap the response
 * in an ApiResponse. Reads go through networkFileCache under the fixed key "locales".
 */
package co.belrovel.android.networking.repository

import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.model.Profile
import co.belrovel.android.models.result.ApiResponse
import co.belrovel.android.networking.ServiceDependence
import co.belrovel.android.networking.cache.NetworkFileCache
import co.belrovel.android.networking.entity.LocaleEntity
import data.remote.LocaleSource
import entitymapper.toProfile
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.builtins.ListSerializer
import network.ApiService

class LocalesRepositoryImpl @Inject constructor(
    private val apiB2c: ApiService,
    private val apiUser: ApiService,
    private val networkFileCache: NetworkFileCache
) : LocaleSource {

    override suspend fun updateLocales(
        localesIds: List<String>
    ): ApiResponse<Profile> {
        val response = apiUser.patchProfile("me/locales", localesIds)
        // body() is nullable, so the mapping to the domain Profile runs only when a body is
        // present.
        val profile = response.body()?.toProfile()
        // A successful response with no body gives no profile: the error keeps only the HTTP status code.
        return if (response.isSuccessful && profile != null) {
            ApiResponse.Success(
                data = profile,
                statusCode = response.code()
            )
        } else {
            ApiResponse.Error(statusCode = response.code())
        }
    }

    override suspend fun getLocales(cacheStrategy: CacheStrategy): Flow<List<LocaleEntity>> {
        // The path is fixed, so every call passes the same key to the cache and the same request
        // path to apiB2c.
        val cacheFilePath = "locales"
        return networkFileCache.cacheAndRetrieve(
            cacheFilePath,
            ServiceDependence.Application,
            ListSerializer(LocaleEntity.serializer()),
            cacheStrategy
        ) {
            apiB2c.getLocales(cacheFilePath)
        }
    }
}
