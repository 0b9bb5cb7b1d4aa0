/*
 * Exposes two private-mode shared preferences files to injection under string qualifiers. It also
 * lets code built outside Hilt injection fetch the LegacyCredentialsMigrator from the singleton
 * component.
 */
package co.belrovel.android.di

import android.content.Context
import android.content.SharedPreferences
import co.belrovel.android.preferences.LegacyCredentialsMigrator
import dagger.Module
import dagger.Provides
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Named

@Module
@InstallIn(SingletonComponent::class)
object PreferencesModule {
    /**
     * This is not scoped, but getSharedPreferences caches one object per name in each process, so
     * repeated injections still share the same state.
     */
    @Provides
    @Named("UserPreferences")
    fun provideUserPreferences(@ApplicationContext context: Context): SharedPreferences {
        return context.getSharedPreferences("UserPreferences", Context.MODE_PRIVATE)
    }

    @Provides
    @Named("AudioPreferences")
    fun provideAudioPreferences(@ApplicationContext context: Context): SharedPreferences {
        return context.getSharedPreferences("AudioPreferences", Context.MODE_PRIVATE)
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface PreferencesEntryPoint {
        fun getPreferencesStore(): LegacyCredentialsMigrator
    }
}
