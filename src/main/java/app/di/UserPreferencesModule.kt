package app.di

import co.belrovel.android.preferences.TypedSharedPreferences
import config.BaseUrlResolver
import javax.inject.Singleton

object UserPreferencesModule {

    /**
     * One shared resolver, so every Retrofit builder reads base URLs from the same preferences.
     */
    @Singleton
    fun provideBaseUrlResolver(userSharedPreferences: TypedSharedPreferences): BaseUrlResolver =
        BaseUrlResolver(userSharedPreferences)
}
