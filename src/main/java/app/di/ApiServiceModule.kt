package app.di

import retrofit2.Retrofit

/**
 * All nine providers are identical. Each builds a new ApiService from the Retrofit it is given, so
 * its base URL and client come from whichever Retrofit is bound to it.
 */
object ApiServiceModule {

    fun provideApiServiceOne(retrofit: Retrofit): network.ApiService =
        retrofit.create(network.ApiService::class.java)

    fun provideApiServiceTwo(retrofit: Retrofit): network.ApiService =
        retrofit.create(network.ApiService::class.java)

    fun provideApiServiceThree(retrofit: Retrofit): network.ApiService =
        retrofit.create(network.ApiService::class.java)

    fun provideApiServiceFour(retrofit: Retrofit): network.ApiService =
        retrofit.create(network.ApiService::class.java)

    fun provideApiServiceFive(retrofit: Retrofit): network.ApiService =
        retrofit.create(network.ApiService::class.java)

    fun provideApiServiceSix(retrofit: Retrofit): network.ApiService =
        retrofit.create(network.ApiService::class.java)

    fun provideApiServiceSeven(retrofit: Retrofit): network.ApiService =
        retrofit.create(network.ApiService::class.java)

    fun provideApiServiceEight(retrofit: Retrofit): network.ApiService =
        retrofit.create(network.ApiService::class.java)

    fun provideApiServiceNine(retrofit: Retrofit): network.ApiService =
        retrofit.create(network.ApiService::class.java)
}
