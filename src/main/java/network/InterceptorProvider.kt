/*
 * Supplies no OkHttp interceptor and returns null for any Application.
 */
package network

import android.app.Application

import okhttp3.Interceptor

object InterceptorProvider {
    fun createInterceptor(application: Application): Interceptor? {
        return null
    }
}
