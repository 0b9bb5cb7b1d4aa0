/*
 * Supplies the app configuration as a Flow. It hands NetworkFileCache a fixed key, the Application
 * service dependence, the entity serializer, the caller's CacheStrategy and a fetch lambda, then
 * maps each emitted AppConfigEntity to the AppConfig model.
 */
package co.belrovel.android.networking.repository

import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.models.AppConfig
import co.belrovel.android.networking.ServiceDependence
import co.belrovel.android.networking.cache.NetworkFileCache
import co.belrovel.android.networking.entity.AppConfigEntity
import entitymapper.toAppConfig
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import network.ApiService

class AppConfigRepository @Inject constructor(
    private val api: ApiService,
    private val networkFileCache: NetworkFileCache
) {

    fun getConfig(cacheStrategy: CacheStrategy): Flow<AppConfig> =
        networkFileCache.cacheAndRetrieve(
            APP_CONFIG,
            ServiceDependence.Application,
            AppConfigEntity.serializer(),
            cacheStrategy
        ) {
            // This lambda only performs the network fetch; whether and when it runs is left to
            // cacheAndRetrieve.
            api.getAppConfig(APP_CONFIG_ANDROID_VERSION)
        }.map {
            it.toAppConfig()
        }

    private companion object {
        /**
         * Both constants hold "android", but this one is the cache key and the next is the version
         * argument sent to the API, so either can change without the other.
         */
        const val APP_CONFIG = "android"
        const val APP_CONFIG_ANDROID_VERSION = "android"
    }
}
