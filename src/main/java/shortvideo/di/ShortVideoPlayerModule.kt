package shortvideo.di

import android.content.Context
import app.player.pool.PlayerMuteControl
import app.player.pool.PlayerPool
import app.player.pool.PlayerPoolImpl
import co.belrovel.android.shortvideoplayer.data.ShortVideoPlayerRepositoryImpl
import co.belrovel.android.shortvideoplayer.ui.PlayerManager
import co.belrovel.android.shortvideoplayer.ui.PlayerManagerImpl
import f4.b0_2
import f4.j_2

/**
 * Wiring for the short video player feature.
 */
object ShortVideoPlayerModule {

    /**
     * The repository object itself is returned as the mute control.
     */
    fun providePlayerMuteControl(repo: ShortVideoPlayerRepositoryImpl): PlayerMuteControl = repo

    fun providePlayerManager(manager: PlayerManagerImpl): PlayerManager = manager

    fun providePlayerPool(playerPool: PlayerPoolImpl): PlayerPool = playerPool

    fun provideNetworkFetcher(
        context: Context,
    ): j_2.b_2 = j_2.b_2(context) { attempt -> createRetryPolicy(attempt) }

    /**
     * The attempt number is ignored, so every attempt gets the same policy, built from 2 and
     * 3000L.
     */
    private fun createRetryPolicy(attempt: Int): b0_2.a_2 = j_2.e_2(2, 3000L)
}
