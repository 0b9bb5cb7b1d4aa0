/*
 * Builds the app's preference DataStores for the Hilt singleton component and binds the storage
 * and repository interfaces to them. The main Preferences store is created once and wrapped by
 * DataStorePreferencesStorage. A separately named reading store and a typed Store store come from
 * Context extension properties, so the qualifier or the value type picks the backing file.
 */
package co.belrovel.android.di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStoreFile
import co.belrovel.android.common.datastore.DataStorePreferencesStorage
import co.belrovel.android.common.datastore.PreferencesStorage
import co.belrovel.android.models.Store
import co.belrovel.android.preferences.PreferenceKeys
import co.belrovel.android.preferences.PreferencesDataStoreImpl
import co.belrovel.android.preferences.PreferencesRepository
import co.belrovel.android.preferences.readingDataStore
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Named
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

@Module
@InstallIn(SingletonComponent::class)
object DataStoreModule {

    /**
     * Singleton matters because DataStore allows only one live instance per file. On first read,
     * every key from the "DataStorePreferences" shared preferences is copied in, but the default
     * shared preferences give up only the automatic storage key. A corrupt file is replaced by
     * empty preferences. The supervisor job keeps one failed child from cancelling the store's
     * scope.
     */
    @Provides
    @Singleton
    fun providesUserPreferencesDatastore(@ApplicationContext context: Context): DataStore<Preferences> =
        PreferenceDataStoreFactory.create(
            corruptionHandler = ReplaceFileCorruptionHandler(produceNewData = { emptyPreferences() }),
            migrations = listOf(
                SharedPreferencesMigration(
                    context,
                    "DataStorePreferences",
                ),
                SharedPreferencesMigration(context, "${context.packageName}_preferences", setOf(PreferenceKeys.automaticStorageManageKey.name))
            ),
            scope = CoroutineScope(Dispatchers.IO + SupervisorJob()),
            produceFile = { context.preferencesDataStoreFile("DataStorePreferences") },
        )

    /**
     * The name qualifier keeps this store apart from the unqualified singleton above, since both
     * have the type DataStore<Preferences>.
     */
    @Provides
    @Named("DataStoreReading")
    fun provideReadingDataStore(@ApplicationContext context: Context): DataStore<Preferences> = context.readingDataStore

    /**
     * This is not scoped, so each injection wraps the one shared DataStore in a new storage
     * object.
     */
    @Provides
    fun provideDataStoreStorage(dataStore: DataStore<Preferences>): PreferencesStorage {
        return DataStorePreferencesStorage(dataStore)
    }

    @Provides
    fun providePreferencesDataStore(preferencesDataStoreImpl: PreferencesDataStoreImpl): PreferencesRepository =
        preferencesDataStoreImpl

    @Provides
    fun provideStoreDataStore(@ApplicationContext context: Context): DataStore<Store> = context.prefsStoreDataStore
}
