/*
 * Caches network responses as serialized files and serves them through a Flow, following a
 * CacheStrategy. cacheAndRetrieve resolves a file path for the service and may emit a decoded
 * cached value first. It then calls the network function, writes the result to that file and emits
 * it. A 304 (HttpNotModifiedException) falls back to the cache; if no cache exists, the
 * exception's etag is saved and the request is repeated. File reads and writes run on
 * Dispatchers.IO.
 */
package co.belrovel.android.networking.cache

import app.filestore.FileStore
import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.model.error.HttpNotModifiedException
import co.belrovel.android.networking.ServiceDependence
import co.belrovel.android.networking.serializer.cnDeserializer
import co.belrovel.android.networking.serializer.cnSerializer
import javax.inject.Inject
import java.io.File
import java.io.FileNotFoundException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import logging.Logger
import etags.ETagsHolder

class NetworkFileCache @Inject constructor(
    private val urlToCacheFilePathResolver: ServiceFilePathResolver,
    private val fileHelper: FileStore,
    private val etagsHolder: ETagsHolder
) {
    /**
     * Fetches fresh data, stores it and emits it. Any exception other than
     * HttpNotModifiedException is rethrown to the collector, including one raised while writing
     * the cache file. On a 304 with no readable cache, the method calls itself again, and it
     * repeats this for every consecutive 304 that finds no cache.
     */
    private suspend fun <T> FlowCollector<T>.retrieveNetworkData(
        filePath: String,
        serializer: KSerializer<T>,
        cacheStrategy: CacheStrategy,
        networkRetrievalFunc: suspend () -> T
    ) {
        try {
            networkRetrievalFunc().let { response ->
                writeToFileCache(filePath, serializer, response)
                emit(response)
            }
        } catch (e: Exception) {
            if (e is HttpNotModifiedException) {
                // Only the null case matters here. A non-null result means the cached value has
                // already been emitted in place of the network response.
                val emitted = tryEmitCache(cacheStrategy, filePath, serializer)
                if (emitted == null) {
                    Logger.i.d("No cache found on 304 code for $filePath")
                    // The etag is stored before the retry, so the repeated call runs after the
                    // etags holder has been updated.
                    e.etag?.let {
                        etagsHolder.saveEtag(it)
                    }
                    retrieveNetworkData(filePath, serializer, cacheStrategy, networkRetrievalFunc)
                } else {
                    Logger.i.i("Emit cache on 304 code for $filePath due to reason: ${e.reason}")
                }
            } else {
                throw e
            }
        }
    }

    /**
     * Tries to emit a cached response if available.
     * Returns null when no cache was found; otherwise the cache is emitted and [true] is returned
     * only if the cache strategy is set to [CacheStrategy.CACHE_OR_NETWORK].
     */
    private suspend fun <T> FlowCollector<T>.tryEmitCache(
        cacheStrategy: CacheStrategy,
        filePath: String,
        serializer: KSerializer<T>
    ): Boolean? {
        // For CACHE_AND_NETWORK this returns false after emitting, so the caller goes on to the
        // network and the collector receives two values.
        getCachedResponse(filePath, serializer)?.let {
            emit(it)
            return cacheStrategy == CacheStrategy.CACHE_OR_NETWORK
        }

        return null
    }

    private suspend fun <T> writeToFileCache(filePath: String, serializer: SerializationStrategy<T>, response: T) {
        // Encoding and the file write both run on the IO dispatcher, so callers may use this from
        // any coroutine context.
        withContext(Dispatchers.IO) {
            cnSerializer.encodeToString(
                serializer = serializer,
                value = response
            ).let { json ->
                fileHelper.writeFile(json, filePath)
            }
        }
    }

    /**
     * Uses the same path resolver as cacheAndRetrieve, so a value written here is what a later
     * read for the same path and dependence finds.
     */
    suspend fun <T> writeCache(path: String, serviceDependence: ServiceDependence, serializer: KSerializer<T>, value: T) {
        writeToFileCache(
            urlToCacheFilePathResolver.filePathForService(path, serviceDependence),
            serializer,
            value
        )
    }

    fun <T> cacheAndRetrieve(
        path: String,
        serviceDependence: ServiceDependence,
        serializer: KSerializer<T>,
        cacheStrategy: CacheStrategy = CacheStrategy.CACHE_AND_NETWORK,
        networkRetrievalFunc: suspend () -> T
    ): Flow<T> =
        flow {
            // The path is resolved inside the flow builder, so it is computed again on each
            // collection.
            val filePath = urlToCacheFilePathResolver.filePathForService(path, serviceDependence)

            // Example: with CACHE_ONLY and no cache file, tryEmitCache returns null, the flow
            // returns at the next check, and it completes without emitting anything.
            if (cacheStrategy != CacheStrategy.NETWORK_ONLY) {
                val emitted = tryEmitCache(cacheStrategy, filePath, serializer)
                if (emitted == true) return@flow // Stop here.
                if (cacheStrategy == CacheStrategy.CACHE_ONLY) return@flow
            }

            retrieveNetworkData(
                filePath,
                serializer,
                cacheStrategy,
                networkRetrievalFunc
            )
        }


    suspend fun clearCacheForPath(path: String, serviceDependence: ServiceDependence) {
        // Failures while deleting are printed, not thrown. A missing file is skipped by the exists
        // check.
        withContext(Dispatchers.IO) {
            val filePath = urlToCacheFilePathResolver.filePathForService(path, serviceDependence)
            val cacheFile = File(filePath)
            try {
                if (cacheFile.exists()) {
                    fileHelper.deleteFile(cacheFile)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Retrieves the cached response for the given file path.
     * Returns null if no cached response is found or in case of error reading file system.
     */
    suspend fun <T> getCachedResponse(filePath: String, serializer: DeserializationStrategy<T>): T? =
        withContext(Dispatchers.IO) {
            try {
                // A null read skips decoding and yields null. Decoding errors are caught below and
                // also give null.
                fileHelper.readFile(filePath)?.let { json ->
                    cnDeserializer.decodeFromString(
                        deserializer = serializer,
                        string = json
                    )
                }
            } catch (e: Exception) {
                // A missing file is the normal no-cache case, so it is not logged.
                if (e is FileNotFoundException) {
                    // no-op, no cached response found.
                } else {
                    Logger.i.e(e)
                }
                null
            }
        }

    /**
     * Exposes the same path that the read and write methods use for this path and dependence.
     */
    fun getCacheFilePath(path: String, serviceDependence: ServiceDependence) : String {
        return urlToCacheFilePathResolver.filePathForService(path, serviceDependence)
    }
}
