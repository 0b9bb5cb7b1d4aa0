/*
 * Sends requests for one CacheConfig over OkHttp. Every call goes to config.url with the HTTP verb
 * its method names, sends bodies as UTF-8 JSON, and returns the raw Response without looking at
 * its status code.
 */
package co.belrovel.android.networking

import android.app.Application
import http.HttpClientFactory
import network.InterceptorProvider
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/** Sends a CNRepository's requests to its config's URL on the app's base HTTP client. */
class RemoteDataSource(private val config: CacheConfig, application: Application) {

    /**
     * Starts from the shared client's builder, so its settings carry over. The extra network
     * interceptor is added only when the provider returns one.
     */
    private val client = HttpClientFactory.client().newBuilder()
        .also { builder -> InterceptorProvider.createInterceptor(application)?.let { builder.addNetworkInterceptor(it) } }
        .build()

    suspend fun get(): Response = send(Request.Builder().url(config.url).get())

    suspend fun post(body: String): Response = send(Request.Builder().url(config.url).post(body.toJsonBody()))

    suspend fun put(body: String): Response = send(Request.Builder().url(config.url).put(body.toJsonBody()))

    /**
     * A null body sends a DELETE with no body at all.
     */
    suspend fun delete(body: String?): Response =
        send(Request.Builder().url(config.url).delete(body?.toJsonBody()))

    private suspend fun send(request: Request.Builder): Response = client.newCall(request.build()).await()

    private fun String.toJsonBody() = toRequestBody("application/json; charset=utf-8".toMediaType())
}
