/*
 * Wires the ExoPlayer caching and download stack into the dependency graph. One
 * StandaloneDatabaseProvider on the application context holds the cache and download index data.
 * That same instance feeds both the SimpleCache and the DownloadManager, and the manager writes
 * into that cache through the injected CacheDataSourceFactory. Those providers are @Singleton, so
 * the graph holds one of each, which SimpleCache needs because only one instance may use a given
 * directory at a time. The audio player binding is unscoped here and returns whatever
 * AudioPlayerImpl the graph supplies.
 */
package app.di.player

import android.app.Application
import co.belrovel.android.audioplayback.player.AudioPlayer
import co.belrovel.android.audioplayback.player.AudioPlayerImpl
import co.belrovel.android.audioplayback.player.CacheDataSourceFactory
import co.belrovel.android.audioplayback.player.UserAgentProvider
import com.google.android.exoplayer2.database.DatabaseProvider
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import dagger.Module
import dagger.Provides
import java.io.File
import java.util.concurrent.Executor
import javax.inject.Singleton

@Module
object PlayerCacheModule {
    @Provides
    @Singleton
    fun provideDatabaseProvider(application: Application): DatabaseProvider {
        return StandaloneDatabaseProvider(application.applicationContext)
    }

    @Provides
    @Singleton
    fun provideDownloadCache(application: Application, databaseProvider: DatabaseProvider): Cache {
        val downloadDirectory = File(application.cacheDir, "exoplayerCache")
        // Caps the cache at 50 × 1024 × 1024 = 52,428,800 bytes; once cached content passes that
        // size, the least recently used spans are evicted first.
        val cacheEvictor = LeastRecentlyUsedCacheEvictor(50L * 1024 * 1024)
        return SimpleCache(downloadDirectory, cacheEvictor, databaseProvider)
    }

    @Provides
    @Singleton
    fun provideDownloadManager(
        application: Application,
        databaseProvider: DatabaseProvider,
        downloadCache: Cache,
        dataSourceFactory: CacheDataSourceFactory,
    ): DownloadManager {
        // Runs download tasks directly on the calling thread
        val executor = Executor(Runnable::run)
        return DownloadManager(
            application.applicationContext,
            databaseProvider,
            downloadCache,
            dataSourceFactory,
            executor
        )
    }

    @Provides
    @Singleton
    fun provideDefaultDataSourceFactory(
        application: Application,
        userAgentProvider: UserAgentProvider
    ): DefaultDataSourceFactory{
        // Built from the application context so the factory holds no Activity; the HTTP requests
        // it opens send the given user agent.
        return DefaultDataSourceFactory(application.applicationContext,userAgentProvider.userAgent)
    }

    /**
     * The audio player the player screens drive: one instance (AudioPlayerImpl is a singleton).
     */
    @Provides
    fun bindAudioPlayer(impl: AudioPlayerImpl): AudioPlayer = impl

}
