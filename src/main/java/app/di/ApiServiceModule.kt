package app.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit

/**
 * All nine providers are identical. Each builds a new ApiService from the Retrofit it is given, so
 * its base URL and client come from whichever Retrofit is bound to it.
 */
@Module
@InstallIn(SingletonComponent::class)
object ApiServiceModule {

    @Provides
    fun provideApiServiceOne(retrofit: Retrofit): network.ApiService =
        retrofit.create(network.ApiService::class.java)

    @Provides
    fun provideApiServiceTwo(retrofit: Retrofit): network.ApiService =
        retrofit.create(network.ApiService::class.java)

    @Provides
    fun provideApiServiceThree(retrofit: Retrofit): network.ApiService =
        retrofit.create(network.ApiService::class.java)

    @Provides
    fun provideApiServiceFour(retrofit: Retrofit): network.ApiService =
        retrofit.create(network.ApiService::class.java)

    @Provides
    fun provideApiServiceFive(retrofit: Retrofit): network.ApiService =
        retrofit.create(network.ApiService::class.java)

    @Provides
    fun provideApiServiceSix(retrofit: Retrofit): network.ApiService =
        retrofit.create(network.ApiService::class.java)

    @Provides
    fun provideApiServiceSeven(retrofit: Retrofit): network.ApiService =
        retrofit.create(network.ApiService::class.java)

    @Provides
    fun provideApiServiceEight(retrofit: Retrofit): network.ApiService =
        retrofit.create(network.ApiService::class.java)

    @Provides
    fun provideApiServiceNine(retrofit: Retrofit): network.ApiService =
        retrofit.create(network.ApiService::class.java)
}
