/*
 * Hilt module that binds short video player interfaces to their implementations and builds the
 * preload manager builder within the ViewModel component.
 */
package shortvideo.di

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.scopes.ViewModelScoped
import app.player.pool.PlayerMuteControl
import app.player.pool.PlayerPool
import app.player.pool.PlayerPoolImpl
import co.belrovel.android.shortvideoplayer.data.ShortVideoPlayerRepositoryImpl
import co.belrovel.android.shortvideoplayer.ui.PlayerManager
import co.belrovel.android.shortvideoplayer.ui.PlayerManagerImpl
import androidx.media3.exoplayer.source.preload.DefaultPreloadManager
import androidx.media3.exoplayer.source.preload.TargetPreloadStatusControl

/**
 * Wiring for the short video player feature.
 */
@Module
@InstallIn(ViewModelComponent::class)
object ShortVideoPlayerModule {

    /**
     * Returns the injected repository itself as the mute control; these binding providers add no
     * scope of their own.
     */
    @Provides
    fun providePlayerMuteControl(repo: ShortVideoPlayerRepositoryImpl): PlayerMuteControl = repo

    @Provides
    fun providePlayerManager(manager: PlayerManagerImpl): PlayerManager = manager

    @Provides
    fun providePlayerPool(playerPool: PlayerPoolImpl): PlayerPool = playerPool

    /**
     * Scoped per ViewModel, so injections within one ViewModel share a single builder; the lambda
     * is the preload status control and forwards each call to createRetryPolicy.
     */
    @Provides
    @ViewModelScoped
    fun provideNetworkFetcher(
        @ApplicationContext context: Context,
    ): DefaultPreloadManager.Builder = DefaultPreloadManager.Builder(context) { attempt -> createRetryPolicy(attempt) }

    /**
     * Returns the same fixed status whatever value is passed.
     */
    private fun createRetryPolicy(attempt: Int): TargetPreloadStatusControl.PreloadStatus = DefaultPreloadManager.Status(2, 3000L)
}
