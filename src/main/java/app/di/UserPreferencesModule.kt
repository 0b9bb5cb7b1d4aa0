/*
 * Binds BaseUrlResolver as a singleton built on the typed user preferences, so every Retrofit
 * provider resolves URLs through one shared instance.
 */
package app.di

import co.belrovel.android.preferences.TypedSharedPreferences
import config.BaseUrlResolver
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object UserPreferencesModule {

    @Provides
    @Singleton
    fun provideBaseUrlResolver(userSharedPreferences: TypedSharedPreferences): BaseUrlResolver =
        BaseUrlResolver(userSharedPreferences)
}
