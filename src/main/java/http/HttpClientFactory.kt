package http

import okhttp3.OkHttpClient

/**
 * The one base client: every client of the app is made from it with newBuilder(), so they all
 * share its connection pool and dispatcher.
 */
object HttpClientFactory {
    private val baseClient: OkHttpClient by lazy { OkHttpClient() }

    fun client(): OkHttpClient = baseClient
}
