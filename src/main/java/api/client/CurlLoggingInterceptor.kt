/*
 * Lets the call go through first, then renders the request as a cURL command, logs it, stores it
 * with the response and returns the response unchanged.
 */
package api.client

import javax.inject.Inject
import logging.Logger
import network.RequestLog
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okio.Buffer

/**
 * Logs each API call as a cURL command and keeps it, with its response, in RequestLog for the
 * developer tools.
 */
class CurlLoggingInterceptor @Inject constructor() : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Proceeding first means a request that throws is never logged.
        val response = chain.proceed(request)
        val curl = request.toCurl()
        Logger.d("%s", curl)
        RequestLog.add(response, curl)
        return response
    }

    private fun Request.toCurl(): String {
        val command = StringBuilder("curl -X ").append(method)
        headers.forEach { (name, value) -> command.append(" -H \"").append(name).append(": ").append(value).append('"') }
        body?.let { body ->
            val buffer = Buffer()
            body.writeTo(buffer)
            command.append(" -d '").append(buffer.readUtf8()).append('\'')
        }
        return command.append(" \"").append(url).append('"').toString()
    }
}
