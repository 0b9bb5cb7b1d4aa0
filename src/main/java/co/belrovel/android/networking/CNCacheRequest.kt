/*
 * Reads, writes and deletes a string in a file cache described by a CacheConfig, doing the file
 * work on the IO dispatcher. Each operation calls config.prepare() before it uses config.filePath,
 * and turns any exception into null or false instead of throwing.
 */
package co.belrovel.android.networking

import co.belrovel.android.networking.FileCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger as LKLogger

class CNCacheRequest(val config: CacheConfig) {
    suspend fun load(): String? {
        val string =
            withContext(Dispatchers.IO) {
                try {
                    config.prepare()
                    // A null filePath gives null here, which the check below logs as a failed
                    // cache load.
                    return@withContext config.filePath?.let { FileCache.read(it) }
                } catch (error: Exception) {
                    error.printStackTrace()
                    LKLogger.error("Error on reading from file path: ${config.filePath}")
                    return@withContext null
                }
            }
        if (string == null) {
            LKLogger.error("Error on load data from cache: ${config.cacheKey}")
            return null
        }

        return string
    }

    suspend fun store(json: String?): Boolean {
        return json?.let {
            withContext(Dispatchers.IO) {
                try {
                    config.prepare()
                    // Gives true even when filePath is null and nothing is written; only a null
                    // json or an exception gives false.
                    config.filePath?.let { FileCache.write(json, it) }
                    true
                } catch (e: Exception) {
                    false
                }
            }
        } ?: false
    }

    suspend fun clear(): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                config.prepare()
                config.filePath?.let { FileCache.clear(it) } ?: false
            } catch (e: Exception) {
                false
            }
        }
    }
}
