/*
 * Reads, writes and deletes one cached string file on the IO dispatcher. Each operation calls
 * config.prepare() before resolving config.filePath(), and turns exceptions into a null or false
 * result instead of throwing.
 */
package co.belrovel.android.networking.legacy

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger as AppLog
import storage.FileUtils

class CNCacheRequest(
    val config: CacheConfig
) {

    /**
     * Returns null when filePath() is null or reading throws, and every null outcome logs the
     * cache key.
     */
    suspend fun load(): String? {
        val loadData = withContext(Dispatchers.IO) {
            try {
                config.prepare()
                config.filePath()?.let { FileUtils.readFile(it) }
            } catch (e: Exception) {
                e.printStackTrace()
                AppLog.d("Error on reading from file path: ${config.filePath()}")
                null
            }
        }
        if (loadData == null) {
            AppLog.d("Error on load data from cache: ${config.cacheKey()}")
        }
        return loadData
    }

    suspend fun store(json: String?): Boolean {
        // A null json skips IO entirely, and true is returned even when filePath() is null and
        // nothing is written.
        val saveData = if (json != null) {
            withContext(Dispatchers.IO) {
                try {
                    config.prepare()
                    config.filePath()?.let { FileUtils.writeFile(json, it) }
                    true
                } catch (e: Exception) {
                    false
                }
            }
        } else {
            false
        }
        return saveData
    }

    suspend fun clear(): Boolean {
        val clearData = withContext(Dispatchers.IO) {
            try {
                config.prepare()
                config.filePath()?.let { FileUtils.deleteFile(it) }
            } catch (e: Exception) {
                null
            }
        }
        // A null path, an exception or any non-true delete result gives false.
        return clearData == true
    }
}
