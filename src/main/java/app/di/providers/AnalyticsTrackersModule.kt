/*
 * Maps analytics interfaces to their concrete trackers and builds the Segment Analytics client
 * once for the singleton component. A request for an interface resolves to the listed
 * implementation. The entry point hands the same client to code that Hilt does not inject.
 */
package app.di.providers

import dagger.Module
import analytics2.AnalyticsTrackerImpl
import analytics3.SegmentApiKeyProvider
import analytics6.AuthenticationAnalytics
import analytics6.LoginEventTracker
import app.analytics.AudioAnalytics
import app.audio.tracking.ContentEventTracker
import app.audio.tracking.ContentEventTrackerImpl
import app.audio.tracking.ListeningSpeedTracker
import app.audio.tracking.ListeningSpeedTrackerImpl
import app.audio.tracking.PlaybackEventTracker
import app.audio.tracking.PlaybackEventTrackerImpl
import app.analytics3.Repository
import co.belrovel.android.analytics.data.repository.SegmentAnalyticsRepositoryImpl
import com.segment.analytics.kotlin.core.Analytics
import dagger.Provides
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object AnalyticsTrackersModule {
    @Provides
    fun bindAnalyticsRepository(impl: AnalyticsTrackerImpl): AudioAnalytics = impl
    @Provides
    fun bindAnalyticsProvider(provider: SegmentApiKeyProvider): Repository = provider
    @Provides
    fun bindAuthenticationAnalytics(impl: LoginEventTracker): AuthenticationAnalytics = impl
    @Provides
    fun bindContentEventTracker(impl: ContentEventTrackerImpl): ContentEventTracker = impl
    @Provides
    fun bindListeningSpeedTracker(impl: ListeningSpeedTrackerImpl): ListeningSpeedTracker = impl
    @Provides
    fun bindPlaybackEventTracker(impl: PlaybackEventTrackerImpl): PlaybackEventTracker = impl

    @Provides
    @Singleton
    fun provideAnalytics(impl: SegmentAnalyticsRepositoryImpl): Analytics = impl.apply { init() }.analytics

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface AnalyticsEntryPoint {
        val analytics: Analytics
    }
}
