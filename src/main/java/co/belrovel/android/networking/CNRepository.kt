/*
 * Wraps a remote JSON endpoint and a local cache behind suspend calls that each return a CNResult
 * pairing a value with a status. The network methods call RemoteDataSource, read the body on the
 * IO dispatcher and pass it through parseResponse, which unwraps it and maps it to the configured
 * model. When caching is enabled, they write successful bodies through store. load sends cached
 * text through the same parser, so cached and fresh data come back in the same shape.
 */
package co.belrovel.android.networking

import android.app.Application
import java.net.UnknownHostException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.crashlytics.CrashlyticsLogger as ErrorLogger
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener

class CNRepository(
    private val config: CacheConfig,
    application: Application
) {
    private var cacheRequest = CNCacheRequest(config)
    private var remote: RemoteDataSource = RemoteDataSource(config, application)

    // Parses the raw JSON (unwrapping a top-level "result" field) and maps it with the configured model class
    private fun parseResponse(content: String?): Any? {

        var result: Any? = null
        // Only a JSON object or array counts as data, and a bare scalar gives null. For
        // {"result":[1,2]} the array [1,2] is passed on, while an object without "result" is
        // passed on whole.
        try {
            content?.let {
                if (content.isNotEmpty()) {
                    val json = JSONTokener(content).nextValue()
                    result = when (json) {
                        is JSONObject -> {
                            val test = JSONObject(content)
                            if (test.has("result")) {
                                test.opt("result")
                            } else {
                                test
                            }
                        }
                        is JSONArray -> {
                            JSONArray(content)
                        }
                        else -> null
                    }
                }
            }
        } catch (e: JSONException) {
            // Malformed JSON is logged and reported, and the method carries on with null, so
            // callers never see this exception.
            e.printStackTrace()
            ErrorLogger.recordException(e)
            result = null
        }
        // If modelClass is unset, the cast fails and the silent catch keeps the raw JSON value.
        // The same happens when fromJson throws. With a model set, a null parse stays null.
        try {
            result = (config.modelClass?.newInstance() as CNModel).let {
                if (result != null) {
                    it.fromJson(result)
                } else {
                    null
                }
            }
        } catch (ex: Exception) {
        }
        return result
    }

    suspend fun load(): CNResult<Any?> {
        var result: Any? = null
        // The status stays 2001 only when the cache returns nothing. A cached entry reports 2000
        // even if it then parses to null.
        var status = CNCacheStatus(2001, "Load from cache error")
        cacheRequest.load()?.let {
            result = parseResponse(it)
            status = CNCacheStatus(2000, "Load from cache successful")
        }
        return CNResult(result, status)
    }

    suspend fun get(): CNResult<Any?> {
        return try {
            val networkResponse = remote.get()
            var result: Any? = null
            var status = CNStatus(networkResponse.code, networkResponse.message)
            if (networkResponse.isSuccessful) {
                // Reading the body blocks, so it runs on the IO dispatcher.
                val json = withContext(Dispatchers.IO) {
                    networkResponse.body?.string() ?: ""
                }
                result = parseResponse(json)
                // Only bodies that parse to a value are cached. A successful response that cannot
                // be parsed keeps result null and is reported as 1002 with the server's message.
                if (result != null) {
                    if (config.isCacheEnabled) {
                        store(json)
                    }
                } else {
                    status = CNStatus(1002, networkResponse.message)
                }
            } else {
                // Unsuccessful responses are never read, so the body is closed here to release the
                // connection.
                networkResponse.body?.close()
            }
            CNResult(result, status)
        } catch (e: Exception) {
            // Cancellation is rethrown so the coroutine stops instead of reporting a 520 result.
            // An unknown host becomes 1001 and any other exception becomes 520.
            if (e is CancellationException) throw e
            e.printStackTrace()
            if (e is UnknownHostException) {
                CNResult(null, CNStatus(1001, e.localizedMessage ?: ""))
            } else {
                CNResult(null, CNStatus(520, e.localizedMessage ?: ""))
            }
        }
    }

    suspend fun post(body: String): CNResult<Any?> {
        return try {
            val networkResponse = remote.post(body)
            // Unlike get, post reads the body for any status code, so a failed post returns the
            // raw body text as its result.
            val json = withContext(Dispatchers.IO) {
                networkResponse.body?.string() ?: ""
            }
            var result: Any? = json
            val status = CNStatus(networkResponse.code, networkResponse.message)
            if (networkResponse.isSuccessful) {
                result = parseResponse(json)
                // The body is cached on success even when parsing gives null, which get does not
                // do.
                if (config.isCacheEnabled) {
                    store(json)
                }
            }
            CNResult(result, status)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            if (e is UnknownHostException) {
                CNResult(null, CNStatus(1001, e.localizedMessage ?: ""))
            } else {
                CNResult(null, CNStatus(520, e.localizedMessage ?: ""))
            }
        }
    }

    suspend fun put(body: String): CNResult<Any?> {
        return try {
            val networkResponse = remote.put(body)
            var result: Any? = null
            val status = CNStatus(networkResponse.code, networkResponse.message)
            if (networkResponse.isSuccessful) {
                val json = withContext(Dispatchers.IO) {
                    networkResponse.body?.string() ?: ""
                }
                result = parseResponse(json)
                if (config.isCacheEnabled) {
                    store(json)
                }
            } else {
                networkResponse.body?.close()
            }
            CNResult(result, status)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            if (e is UnknownHostException) {
                CNResult(null, CNStatus(1001, e.localizedMessage ?: ""))
            } else {
                CNResult(null, CNStatus(520, e.localizedMessage ?: ""))
            }
        }
    }

    suspend fun delete(body: String?): CNResult<Any?> {
        var result: Any? = null
        return try {
            val networkResponse = remote.delete(body)
            val status = CNStatus(networkResponse.code, networkResponse.message)
            if (networkResponse.isSuccessful) {
                val json = withContext(Dispatchers.IO) {
                    networkResponse.body?.string() ?: ""
                }
                // The cache write comes before parsing, so a successful body is stored even if it
                // then fails to parse.
                if (config.isCacheEnabled) {
                    store(json)
                }
                result = parseResponse(json)
            } else {
                networkResponse.body?.close()
            }
            CNResult(result, status)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            if (e is UnknownHostException) {
                CNResult(null, CNStatus(1001, e.localizedMessage ?: ""))
            } else {
                CNResult(null, CNStatus(520, e.localizedMessage ?: ""))
            }
        }
    }

    suspend fun store(content: String?): CNResult<Any?> {
        // Maps the cache's boolean outcome to the same 2000 and 2001 codes that load uses.
        return if (cacheRequest.store(content)) {
            CNResult(null, CNCacheStatus(2000, "Store to cache successful"))
        } else {
            CNResult(null, CNCacheStatus(2001, "Store to cache error"))
        }
    }
}
