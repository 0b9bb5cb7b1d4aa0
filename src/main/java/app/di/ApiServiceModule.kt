/*
 * Builds ApiService proxies from Retrofit instances, one per qualifier. Each named provider asks
 * for the Retrofit with the same @Named value, so that service inherits that Retrofit's base URL
 * and OkHttpClient. The unqualified service takes the unqualified Retrofit. None of the providers
 * is scoped, so Dagger calls create again for every injection.
 */
package app.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Named
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object ApiServiceModule {

    /**
     * Unqualified binding: code that injects plain ApiService gets the users base URL over the
     * unqualified authenticated client.
     */
    @Provides
    fun provideApiServiceOne(retrofit: Retrofit): network.ApiService =
        retrofit.create(network.ApiService::class.java)

    @Provides
    @Named("b2c")
    fun provideApiServiceTwo(@Named("b2c") retrofit: Retrofit): network.ApiService =
        retrofit.create(network.ApiService::class.java)

    @Provides
    @Named("config")
    fun provideApiServiceThree(@Named("config") retrofit: Retrofit): network.ApiService =
        retrofit.create(network.ApiService::class.java)

    @Provides
    @Named("event")
    fun provideApiServiceFour(@Named("event") retrofit: Retrofit): network.ApiService =
        retrofit.create(network.ApiService::class.java)

    @Provides
    @Named("usersSecondary")
    fun provideApiServiceFive(@Named("usersSecondary") retrofit: Retrofit): network.ApiService =
        retrofit.create(network.ApiService::class.java)

    @Provides
    @Named("offers")
    fun provideApiServiceSix(@Named("offers") retrofit: Retrofit): network.ApiService =
        retrofit.create(network.ApiService::class.java)

    @Provides
    @Named("payment")
    fun provideApiServiceSeven(@Named("payment") retrofit: Retrofit): network.ApiService =
        retrofit.create(network.ApiService::class.java)

    @Provides
    @Named("search")
    fun provideApiServiceEight(@Named("search") retrofit: Retrofit): network.ApiService =
        retrofit.create(network.ApiService::class.java)

    /**
     * Same users base URL as the unqualified service, but reached through the anonymous client.
     */
    @Provides
    @Named("usersTertiary")
    fun provideApiServiceNine(@Named("usersTertiary") retrofit: Retrofit): network.ApiService =
        retrofit.create(network.ApiService::class.java)
}
