/*
 * Wraps CNCache network calls (get, put, post, delete) into CNResult values that pair a parsed
 * body with a CNError or CNInfo status. Each network call reads the response body on the IO
 * dispatcher and parses it with parseBody. When config.isCacheEnabled is set, it also writes the
 * raw body through CNCacheRequest, which load later reads back. In those four calls, exceptions
 * other than coroutine cancellation become status 1001 for UnknownHostException and 520 for
 * anything else. Both collaborators are built from the same config at construction.
 */
package co.belrovel.android.networking.legacy

import android.app.Application
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener
import reporting.ErrorReporter
import java.net.UnknownHostException

class CNRepository(private val config: CNConfig, application: Application) {
    private var cacheRequest: CNCacheRequest = CNCacheRequest(config)

    private var cache: CNCache = CNCache(config, application)

    /**
     * A successful response whose body parses to null gets status 1002 and is not cached.
     * Otherwise the body is cached when enabled and the HTTP code is reported. Unsuccessful
     * responses are closed without reading the body.
     */
    suspend fun get(): CNResult<Any?> = try {
        val response = cache.get()
        if (response.isSuccessful) {
            // string() blocks while reading, hence the IO dispatcher. A missing body becomes an
            // empty string, which parseBody returns as null.
            val body = withContext(Dispatchers.IO) { response.body?.string() ?: "" }
            val ret = parseBody(body)

            val status = if (ret == null) {
                CNError(1002, response.message)
            } else {
                if (config.isCacheEnabled) {
                    store(body)
                }
                CNError(response.code, response.message)
            }
            CNResult(ret, status)
        } else {
            response.close()
            CNResult(null, CNError(response.code, response.message))
        }
    } catch (e: Exception) {
        // Cancellation is rethrown so a cancelled coroutine stops instead of continuing with a 520
        // result.
        if (e is CancellationException) throw e
        e.printStackTrace()

        val localMessage = e.localizedMessage ?: ""

        val error = if (e is UnknownHostException) {
            CNError(1001, localMessage)
        } else {
            CNError(520, localMessage)
        }

        CNResult(null, error)
    }

    /**
     * Unlike get, this stores the body even when it parses to null and always reports the HTTP
     * code.
     */
    suspend fun put(data: String): CNResult<Any?> = try {
        val response = cache.put(data)
        if (response.isSuccessful) {
            val body = withContext(Dispatchers.IO) { response.body?.string() ?: "" }
            val ret = parseBody(body)
            if (config.isCacheEnabled) {
                store(body)
            }
            CNResult(ret, CNError(response.code, response.message))
        } else {
            response.close()
            CNResult(null, CNError(response.code, response.message))
        }
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        val localMessage = e.localizedMessage ?: ""

        val error = if (e is UnknownHostException) {
            CNError(1001, localMessage)
        } else {
            CNError(520, localMessage)
        }
        CNResult(null, error)
    }

    suspend fun post(data: String): CNResult<Any?> = try {
        val response = cache.post(data)
        // The body is read before the success check, so an error response's raw text becomes the
        // result value. For example, a 400 with text "bad" gives CNResult("bad", CNError(400,
        // message)).
        val body = withContext(Dispatchers.IO) { response.body?.string() ?: "" }
        if (response.isSuccessful) {
            val ret = parseBody(body)
            if (config.isCacheEnabled) {
                store(body)
            }
            CNResult(ret, CNError(response.code, response.message))
        } else {
            CNResult(body, CNError(response.code, response.message))
        }
    } catch (localException: Exception) {
        if (localException is CancellationException) throw localException
        val localMessage = localException.localizedMessage ?: ""

        val error = if (localException is UnknownHostException) {
            CNError(1001, localMessage)
        } else {
            CNError(520, localMessage)
        }

        CNResult(null, error)
    }

    suspend fun delete(data: String?): CNResult<Any?> {
        return try {
            val response = cache.delete(data)
            return if (response.isSuccessful) {
                val body = withContext(Dispatchers.IO) { response.body?.string() ?: "" }
                // Here the body is stored before parsing, while the other calls parse first.
                if (config.isCacheEnabled) {
                    store(body)
                }
                val ret = parseBody(body)
                CNResult(ret, CNError(response.code, response.message))
            } else {
                response.close()
                CNResult(null, CNError(response.code, response.message))
            }
        } catch (localException: Exception) {
            if (localException is CancellationException) throw localException
            val localMessage = localException.localizedMessage ?: ""

            val error = if (localException is UnknownHostException) {
                CNError(1001, localMessage)
            } else {
                CNError(520, localMessage)
            }

            CNResult(null, error)
        }
    }

    /**
     * Reads only the cache, with no network call. A null from cacheRequest.load gives status 2001
     * and a null value.
     */
    suspend fun load(): CNResult<Any?> {
        val body = cacheRequest.load()

        return if (body != null) {
            val ret = parseBody(body)
            CNResult(ret, CNInfo(2000, "Load from cache successful"))
        } else {
            CNResult(null, CNInfo(2001, "Load from cache error"))
        }
    }

    /**
     * Only the status reports the outcome; the value is always null.
     */
    suspend fun store(data: String?): CNResult<Any?> {
        return if (cacheRequest.store(data)) {
            CNResult(null, CNInfo(2000, "Store to cache successful"))
        } else {
            CNResult(null, CNInfo(2001, "Store to cache error"))
        }
    }

    // Parses the body as JSON (unwrapping a "result" field if present) and converts it with the configured model class.
    private fun parseBody(body: String?): Any? {
        var ret: Any? = null
        if (body != null && !body.isEmpty()) {
            try {
                val token = JSONTokener(body)
                // nextValue only decides the top-level type. A bare number or string such as "42"
                // matches neither branch, so ret stays null.
                val value = token.nextValue()
                if (value is JSONObject) {
                    val jsonObject = JSONObject(body)
                    if (jsonObject.has("result")) {
                        // {"result": [1,2]} yields the array [1,2], while {"a":1} yields the whole
                        // object.
                        ret = jsonObject.opt("result")
                    } else {
                        ret = jsonObject
                    }
                } else if (value is JSONArray) {
                    ret = JSONArray(body)
                }
            } catch (localJSONException: JSONException) {
                // A parse error is reported and leaves ret null, so the model conversion below is
                // skipped.
                localJSONException.printStackTrace()
                ErrorReporter.report(localJSONException)
            }
        }

        try {
            // If no model class is configured, the null cast throws. That error, like any
            // instantiation or fromJson failure, is swallowed, and the unconverted JSON value is
            // returned.
            val modelObject = config.modelClass?.newInstance() as CNModel
            if (ret != null) {
                ret = modelObject.fromJson(ret)
            }
        } catch (ignored: Exception) {
        }
        return ret
    }
}
