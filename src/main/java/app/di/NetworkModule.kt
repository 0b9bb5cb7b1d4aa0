/*
 * Supplies the OkHttp clients behind the Retrofit instances, plus connectivity and ETag storage
 * helpers. Every client starts from HttpClientFactory.client().newBuilder() and appends its own
 * application interceptors. It adds a network interceptor only when InterceptorProvider returns
 * one for the application. The clients differ in timeouts, in interceptor order, and in whether
 * AuthorizationInterceptor, EtagCacheInterceptor and TokenAuthenticator are present. The
 * unqualified client is the authenticated one, and the @Named variants are picked by qualifier in
 * the Retrofit providers. All four clients are singletons, so each qualifier yields one shared
 * instance.
 */
package app.di

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import api.client.AuthorizationInterceptor
import api.client.CurlLoggingInterceptor
import api.client.DeviceHeadersInterceptor
import api.client.EtagCacheInterceptor
import api.client.FeatureBranchInterceptor
import api.client.HttpErrorInterceptor
import co.belrovel.android.networking.okhttp.authenticator.TokenAuthenticator
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import http.HttpClientFactory
import java.util.concurrent.TimeUnit
import javax.inject.Named
import javax.inject.Singleton
import network.InterceptorProvider
import network.NetworkStateMonitor
import okhttp3.OkHttpClient

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    /**
     * Unscoped, so each injection looks the service up again from the application.
     */
    @Provides
    fun provideConnectivityManager(application: Application): ConnectivityManager =
        application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    @Provides
    @Singleton
    fun provideConnectivityChecker(application: Application): NetworkStateMonitor {
        // Looks the manager up itself instead of taking the one from provideConnectivityManager;
        // the monitor is a singleton, so this runs once.
        val manager = application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return NetworkStateMonitor(manager)
    }

    /**
     * Carries no AuthorizationInterceptor, EtagCacheInterceptor or TokenAuthenticator.
     */
    @Provides
    @Singleton
    @Named("anonymous")
    fun provideAnonymousHttpClient(
        errorHandlingInterceptor: HttpErrorInterceptor,
        defaultHeadersInterceptor: DeviceHeadersInterceptor,
        curlLoggingInterceptor: CurlLoggingInterceptor,
        featureBranchInterceptor: FeatureBranchInterceptor,
        application: Application
    ): OkHttpClient {
        // newBuilder copies the base client's settings and interceptor list, so the interceptors
        // added here run after any it already has. Application interceptors see the request in the
        // order they were added and the response in reverse. So featureBranchInterceptor acts
        // first on the way out, and errorHandlingInterceptor sees the response first on the way
        // back.
        return HttpClientFactory.client().newBuilder()
            .readTimeout(30, TimeUnit.SECONDS)
            .connectTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(featureBranchInterceptor)
            .addInterceptor(defaultHeadersInterceptor)
            .addInterceptor(curlLoggingInterceptor)
            .addInterceptor(errorHandlingInterceptor)
            .also { builder -> InterceptorProvider.createInterceptor(application)?.let { builder.addNetworkInterceptor(it) } }
            .build()
    }

    @Provides
    @Named("EtagsPreferences")
    fun provideEtagsPreferences(@ApplicationContext context: Context): SharedPreferences {
        // Not scoped, but Android returns the same SharedPreferences object for the same name
        // within a process, so every injection shares one file.
        return context.getSharedPreferences("EtagsPreferences", Context.MODE_PRIVATE)
    }

    /**
     * This is the unqualified OkHttpClient binding, which the unqualified Retrofit providers
     * receive. OkHttp consults tokenAuthenticator when a response comes back 401. Where
     * authenticator sits among the addInterceptor calls does not change interceptor order.
     */
    @Provides
    @Singleton
    fun provideAuthenticatedHttpClient(
        errorHandlingInterceptor: HttpErrorInterceptor,
        defaultHeadersInterceptor: DeviceHeadersInterceptor,
        userCredentialsInterceptor: AuthorizationInterceptor,
        featureBranchInterceptor: FeatureBranchInterceptor,
        curlLoggingInterceptor: CurlLoggingInterceptor,
        cacheHeadersInterceptor: EtagCacheInterceptor,
        tokenAuthenticator: TokenAuthenticator,
        application: Application
    ): OkHttpClient {
        // Passes 20 to readTimeout and connectTimeout, where the anonymous client passes 30.
        return HttpClientFactory.client().newBuilder()
            .readTimeout(20, TimeUnit.SECONDS)
            .connectTimeout(20, TimeUnit.SECONDS)
            .addInterceptor(userCredentialsInterceptor)
            .addInterceptor(featureBranchInterceptor)
            .addInterceptor(cacheHeadersInterceptor)
            .addInterceptor(defaultHeadersInterceptor)
            .addInterceptor(curlLoggingInterceptor)
            .authenticator(tokenAuthenticator)
            .addInterceptor(errorHandlingInterceptor)
            .also { builder -> InterceptorProvider.createInterceptor(application)?.let { builder.addNetworkInterceptor(it) } }
            .build()
    }

    /**
     * Unlike in the two authenticated clients, errorHandlingInterceptor comes second here, right
     * after the credentials interceptor. So it sees responses only after the other three
     * interceptors have.
     */
    @Provides
    @Singleton
    @Named("credentialed")
    fun provideCredentialedHttpClient(
        userCredentialsInterceptor: AuthorizationInterceptor,
        errorHandlingInterceptor: HttpErrorInterceptor,
        defaultHeadersInterceptor: DeviceHeadersInterceptor,
        curlLoggingInterceptor: CurlLoggingInterceptor,
        featureBranchInterceptor: FeatureBranchInterceptor,
        application: Application
    ): OkHttpClient {
        // Has no timeout calls, so those settings stay as copied from the base client. Takes no
        // TokenAuthenticator or EtagCacheInterceptor.
        return HttpClientFactory.client().newBuilder()
            .addInterceptor(userCredentialsInterceptor)
            .addInterceptor(errorHandlingInterceptor)
            .addInterceptor(defaultHeadersInterceptor)
            .addInterceptor(featureBranchInterceptor)
            .addInterceptor(curlLoggingInterceptor)
            .also { builder -> InterceptorProvider.createInterceptor(application)?.let { builder.addNetworkInterceptor(it) } }
            .build()
    }

    /**
     * Bound under the caching qualifier; the config Retrofit is the one that requests it.
     */
    @Provides
    @Singleton
    @Named("caching")
    fun provideCachingAuthenticatedHttpClient(
        errorHandlingInterceptor: HttpErrorInterceptor,
        defaultHeadersInterceptor: DeviceHeadersInterceptor,
        userCredentialsInterceptor: AuthorizationInterceptor,
        featureBranchInterceptor: FeatureBranchInterceptor,
        curlLoggingInterceptor: CurlLoggingInterceptor,
        cacheHeadersInterceptor: EtagCacheInterceptor,
        tokenAuthenticator: TokenAuthenticator,
        application: Application
    ): OkHttpClient {
        // Same steps as the authenticated client but without the timeouts, so those keep the base
        // client's settings.
        return HttpClientFactory.client().newBuilder()
            .addInterceptor(userCredentialsInterceptor)
            .addInterceptor(featureBranchInterceptor)
            .addInterceptor(cacheHeadersInterceptor)
            .addInterceptor(defaultHeadersInterceptor)
            .addInterceptor(curlLoggingInterceptor)
            .authenticator(tokenAuthenticator)
            .addInterceptor(errorHandlingInterceptor)
            .also { builder -> InterceptorProvider.createInterceptor(application)?.let { builder.addNetworkInterceptor(it) } }
            .build()
    }
}
