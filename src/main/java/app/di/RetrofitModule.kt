/*
 * Builds one Retrofit per backend area, each pairing a base URL from BaseUrlResolver with an
 * OkHttpClient and a kotlinx.serialization JSON converter. Most use the unqualified authenticated
 * client. Config takes the caching client, usersSecondary the credentialed one and usersTertiary
 * the anonymous one, so the three users variants share a base URL but differ in headers and
 * authentication. ApiServiceModule matches the @Named value on each provider to pick its service.
 * None is scoped, so a new Retrofit is built per injection.
 */
package app.di

import co.belrovel.android.networking.serializer.cnSerializer
import co.belrovel.android.networking.url.BaseUrl
import co.belrovel.android.networking.url.SubDomains
import config.BaseUrlResolver
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Named
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object RetrofitModule {

    /**
     * Unqualified binding, reached by the unqualified ApiService.
     */
    @Provides
    fun provideUsersRetrofit(
        okHttpClient: OkHttpClient,
        baseUrlResolver: BaseUrlResolver
    ): Retrofit {
        // Retrofit.Builder.baseUrl throws when the URL's path does not end in a slash, so resolve
        // must return a URL ending that way. The same holds for every provider here.
        return Retrofit.Builder()
            .baseUrl(baseUrlResolver.resolve(BaseUrl.V1, SubDomains.USERS.path))
            .addConverterFactory(cnSerializer.asConverterFactory(CONTENT_TYPE.toMediaType()))
            .client(okHttpClient)
            .build()
    }

    @Provides
    @Named("b2c")
    fun provideB2cRetrofit(
        okHttpClient: OkHttpClient,
        baseUrlResolver: BaseUrlResolver
    ): Retrofit {
        return Retrofit.Builder()
            .baseUrl(baseUrlResolver.resolve(BaseUrl.V1, SubDomains.B2C.path))
            .addConverterFactory(cnSerializer.asConverterFactory(CONTENT_TYPE.toMediaType()))
            .client(okHttpClient)
            .build()
    }

    /**
     * Uses the caching client, so config calls pass through EtagCacheInterceptor with the base
     * client's timeouts rather than the 20-second ones.
     */
    @Provides
    @Named("config")
    fun provideConfigRetrofit(
        @Named("caching") okHttpClient: OkHttpClient,
        baseUrlResolver: BaseUrlResolver
    ): Retrofit {
        return Retrofit.Builder()
            .baseUrl(baseUrlResolver.resolve(BaseUrl.V1, SubDomains.CONFIG.path))
            .addConverterFactory(cnSerializer.asConverterFactory(CONTENT_TYPE.toMediaType()))
            .client(okHttpClient)
            .build()
    }

    /**
     * The only provider that calls resolveSubDomain with the SubDomains entry itself, rather than
     * resolve with BaseUrl.V1 and the path.
     */
    @Provides
    @Named("event")
    fun provideEventRetrofit(
        okHttpClient: OkHttpClient,
        baseUrlResolver: BaseUrlResolver
    ): Retrofit {
        return Retrofit.Builder()
            .baseUrl(baseUrlResolver.resolveSubDomain(SubDomains.EVENT))
            .addConverterFactory(cnSerializer.asConverterFactory(CONTENT_TYPE.toMediaType()))
            .client(okHttpClient)
            .build()
    }

    /**
     * Same users URL through the credentialed client, which has no TokenAuthenticator and no ETag
     * interceptor.
     */
    @Provides
    @Named("usersSecondary")
    fun provideUsersRetrofitSecondary(
        @Named("credentialed") okHttpClient: OkHttpClient,
        baseUrlResolver: BaseUrlResolver
    ): Retrofit {
        return Retrofit.Builder()
            .baseUrl(baseUrlResolver.resolve(BaseUrl.V1, SubDomains.USERS.path))
            .addConverterFactory(cnSerializer.asConverterFactory(CONTENT_TYPE.toMediaType()))
            .client(okHttpClient)
            .build()
    }

    @Provides
    @Named("offers")
    fun provideOffersRetrofit(
        okHttpClient: OkHttpClient,
        baseUrlResolver: BaseUrlResolver
    ): Retrofit {
        return Retrofit.Builder()
            .baseUrl(baseUrlResolver.resolve(BaseUrl.V1, SubDomains.OFFERS.path))
            .addConverterFactory(cnSerializer.asConverterFactory(CONTENT_TYPE.toMediaType()))
            .client(okHttpClient)
            .build()
    }

    @Provides
    @Named("payment")
    fun providePaymentRetrofit(
        okHttpClient: OkHttpClient,
        baseUrlResolver: BaseUrlResolver
    ): Retrofit {
        return Retrofit.Builder()
            .baseUrl(baseUrlResolver.resolve(BaseUrl.V1, SubDomains.PAYMENT.path))
            .addConverterFactory(cnSerializer.asConverterFactory(CONTENT_TYPE.toMediaType()))
            .client(okHttpClient)
            .build()
    }

    @Provides
    @Named("search")
    fun provideSearchRetrofit(
        okHttpClient: OkHttpClient,
        baseUrlResolver: BaseUrlResolver
    ): Retrofit {
        return Retrofit.Builder()
            .baseUrl(baseUrlResolver.resolve(BaseUrl.V1, SubDomains.SEARCH.path))
            .addConverterFactory(cnSerializer.asConverterFactory(CONTENT_TYPE.toMediaType()))
            .client(okHttpClient)
            .build()
    }

    /**
     * Same users URL through the anonymous client, so no AuthorizationInterceptor is applied.
     */
    @Provides
    @Named("usersTertiary")
    fun provideUsersRetrofitTertiary(
        @Named("anonymous") okHttpClient: OkHttpClient,
        baseUrlResolver: BaseUrlResolver
    ): Retrofit {
        return Retrofit.Builder()
            .baseUrl(baseUrlResolver.resolve(BaseUrl.V1, SubDomains.USERS.path))
            .addConverterFactory(cnSerializer.asConverterFactory(CONTENT_TYPE.toMediaType()))
            .client(okHttpClient)
            .build()
    }
}

/**
 * Media type the converter attaches to request bodies; kept file-private so only these providers
 * use it.
 */
private const val CONTENT_TYPE = "application/json"
