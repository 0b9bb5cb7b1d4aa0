/*
 * Sets up the analytics object graph for the whole app through Hilt. One singleton preferences
 * DataStore, qualified as "AnalyticsPreferences", is the shared state. The same qualifier carries
 * it into the PreferencesStorage binding. A singleton CompositeHitTracker is built from five
 * concrete trackers, and the remaining providers bind single implementations to interfaces such as
 * ConsentManager, ServerEventStore and the two HitBuilder types. Code that Hilt does not construct
 * reaches AnalyticsController through the nested entry point.
 */
package co.belrovel.android.analytics.di

import android.content.Context
import javax.inject.Named
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStoreFile
import co.belrovel.android.analytics.data.repository.AppsFlyerAnalyticsTracker
import co.belrovel.android.analytics.data.repository.BrazeAnalyticsTracker
import co.belrovel.android.analytics.data.repository.ConsentForAnalyticsRepositoryImpl
import co.belrovel.android.analytics.data.repository.FirebaseAnalyticsRepositoryImpl
import co.belrovel.android.analytics.data.repository.SegmentAnalyticsRepositoryImpl
import co.belrovel.android.analytics.data.repository.ServerSideAnalyticsRepositoryImpl
import co.belrovel.android.analytics.data.repository.ServerSideEventsStorageRepositoryImpl
import co.belrovel.android.common.datastore.DataStorePreferencesStorage
import co.belrovel.android.common.datastore.PreferencesStorage
import co.belrovel.android.networking.entity.ServerSideAnalyticsEventDataEntity
import co.belrovel.android.analytics.ReaderAnalytics
import fr.dratetro.trackers.ReaderAnalyticsImpl
import analytics4.AnalyticsController
import dagger.Module
import dagger.Provides
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import analytics.event.AnalyticsEventData
import app.analytics2.AnalyticsEventMapper
import app.analytics2.HitBuilder
import app.analytics2.ServerSideAnalyticsMapper
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import app.analytics3.CompositeHitTracker
import app.analytics3.ConsentManager
import app.analytics3.HitTracker
import app.analytics3.ServerEventStore

@Module
@InstallIn(SingletonComponent::class)
object AnalyticsModule {

    /**
     * Singleton because the DataStore library allows only one active DataStore per file in a
     * process. On unreadable file contents, the corruption handler replaces them with empty
     * preferences, and on first access the migration copies keys from the SharedPreferences file
     * of the same name. The SupervisorJob keeps one failed child coroutine from cancelling the
     * whole scope.
     */
    @Provides
    @Singleton
    @Named("AnalyticsPreferences")
    fun providesAnalyticsDatastore(
        @ApplicationContext context: Context
    ): DataStore<Preferences> = PreferenceDataStoreFactory.create(
        corruptionHandler = ReplaceFileCorruptionHandler(
            produceNewData = { emptyPreferences() }
        ),
        migrations = listOf(
            SharedPreferencesMigration(
                context = context,
                sharedPreferencesName = "AnalyticsPreferencesDataStore"
            )
        ),
        scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    ) {
        // preferencesDataStoreFile adds the ".preferences_pb" suffix and places the file under the
        // app's datastore directory, so its name does not clash with the migrated
        // SharedPreferences file.
        context.preferencesDataStoreFile("AnalyticsPreferencesDataStore")
    }

    /**
     * Singleton, so every injection point shares one composite over the same five tracker
     * instances, handed over in the list order below.
     */
    @Provides
    @Singleton
    fun providesCompositeAnalyticsRepository(
        serverSideAnalyticsRepositoryImpl: ServerSideAnalyticsRepositoryImpl,
        segmentAnalyticsRepositoryImpl: SegmentAnalyticsRepositoryImpl,
        firebaseAnalyticsRepositoryImpl: FirebaseAnalyticsRepositoryImpl,
        appsFlyerAnalyticsRepositoryImpl: AppsFlyerAnalyticsTracker,
        brazeAnalyticsRepositoryImpl: BrazeAnalyticsTracker
    ): HitTracker = CompositeHitTracker(
        listOf<HitTracker>(
            serverSideAnalyticsRepositoryImpl,
            segmentAnalyticsRepositoryImpl,
            firebaseAnalyticsRepositoryImpl,
            appsFlyerAnalyticsRepositoryImpl,
            brazeAnalyticsRepositoryImpl
        )
    )

    /** The article readers' read event goes through ReaderAnalyticsImpl. */
    @Provides
    fun providesReaderAnalytics(readerAnalytics: ReaderAnalyticsImpl): ReaderAnalytics = readerAnalytics

    /**
     * Unscoped, so each request runs this method again, and the lifetime of the returned object
     * depends on the implementation's own scope.
     */
    @Provides
    fun providesConsentForAnalyticsRepository(
        consentForAnalyticsRepositoryImpl: ConsentForAnalyticsRepositoryImpl
    ): ConsentManager = consentForAnalyticsRepositoryImpl

    /**
     * The qualifier appears on both the parameter and the return type, which keeps this binding
     * apart from any other PreferencesStorage or DataStore<Preferences>. Each request builds a new
     * wrapper, but all of them wrap the one singleton DataStore.
     */
    @Provides
    @Named("AnalyticsPreferences")
    fun providesDataStorePreferencesStorage(
        @Named("AnalyticsPreferences") dataStore: DataStore<Preferences>
    ): PreferencesStorage = DataStorePreferencesStorage(dataStore)

    /**
     * The type argument AnalyticsEventData is what tells this binding apart from the HitBuilder
     * for server-side entities further down.
     */
    @Provides
    fun providesSegmentAnalyticsHitBuilder(
        segmentAnalyticsHitBuilder: AnalyticsEventMapper
    ): HitBuilder<AnalyticsEventData> = segmentAnalyticsHitBuilder

    /**
     * Singleton, so every consumer of ServerEventStore sees the same stored server-side events.
     */
    @Singleton
    @Provides
    fun providesServerSideEventsStorageRepository(
        serverSideEventsStorageRepositoryImpl: ServerSideEventsStorageRepositoryImpl
    ): ServerEventStore = serverSideEventsStorageRepositoryImpl

    /**
     * Bound under HitBuilder<ServerSideAnalyticsEventDataEntity>, which sits next to the
     * AnalyticsEventData builder without needing a qualifier.
     */
    @Provides
    fun providesServerSideAnalyticsHitBuilder(
        serverSideAnalyticsHitBuilder: ServerSideAnalyticsMapper
    ): HitBuilder<ServerSideAnalyticsEventDataEntity> = serverSideAnalyticsHitBuilder

    // Hilt entry point exposing the analytics controller
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface AnalyticsEntryPoint {
        /**
         * Call it through EntryPoints.get on the application context, and Hilt returns the
         * AnalyticsController from the singleton component.
         */
        fun getAnalyticsTracker(): AnalyticsController
    }
}
