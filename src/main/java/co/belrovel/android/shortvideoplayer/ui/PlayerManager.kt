package co.belrovel.android.shortvideoplayer.ui

import androidx.media3.exoplayer.ExoPlayer
import co.belrovel.android.model.Video
import kotlinx.coroutines.flow.Flow

/**
 * Drives the short video pages' players: the videos to play, the page shown, the pool of players
 * assigned to pages and the stored mute preference. Written from PlayerManagerImpl, its one
 * implementation (bound in ShortVideoPlayerModule). The names below the first block are the ones
 * ShortVideoPlayerViewModel calls, each on the implementation's member of that meaning.
 */
interface PlayerManager {
    suspend fun setMuteAudioPreference(mute: Boolean)
    fun getMuteAudioPreferenceState(): Flow<Boolean>
    /** The players by page index; players are set up while it is collected. */
    fun getPlayerPoolState(): Flow<Map<Int, ExoPlayer>>
    fun reset()
    fun activatePlayer(index: Int)
    fun mute()
    fun stopCurrentPlayer()
    fun unmute()
    fun setVideos(videos: List<Video>)
    fun startCurrentPlayer()
    fun onPageChanged(newPageIndex: Int)

    val audioPreferences: Flow<Boolean> get() = getMuteAudioPreferenceState()
    suspend fun setMuted(muted: Boolean) = setMuteAudioPreference(muted)
    // By what each body does, not its name: PlayerManagerImpl's startCurrentPlayer pauses the page, stopCurrentPlayer plays it.
    fun pausePlayers() = startCurrentPlayer()
    fun startPlayback() = stopCurrentPlayer()
    fun selectPage(pageIndex: Int) = onPageChanged(pageIndex)
    fun retry(pageIndex: Int) = activatePlayer(pageIndex)
    fun release() = reset()
}
