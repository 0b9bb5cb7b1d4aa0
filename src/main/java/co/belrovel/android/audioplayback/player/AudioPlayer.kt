package co.belrovel.android.audioplayback.player

import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaControllerCompat
import co.belrovel.android.audioplayback.model.PlaybackSpeed
import co.belrovel.android.models.MediaTrack
import java.time.Duration
import kotlinx.coroutines.flow.StateFlow

/**
 * fastForward and rewind default to 15000 ms, that is 15 seconds.
 */
interface AudioPlayer {
    /**
     * Initialize Audio Player.
     */
    fun onCreate()

    /**
     * Return the state of Audio Player (tracks, media controller, playback speed and exception) in flow.
     */
    val state: StateFlow<AudioPlayerState>

    /**
     * Load current list of [tracks] to Audio Player.
     */
    suspend fun loadTracks(
        tracks: List<MediaBrowserCompat.MediaItem>,
        audioTracks: List<MediaTrack>
    )

    /**
     * Method to start playing.
     */
    fun play()

    /**
     * Pause playing.
     */
    fun pause()

    /**
     * Stop playing.
     */
    fun stop()

    /**
     * Switch to next track.
     */
    fun skipToNext()

    /**
     * Restart the current track or switch to the previous one.
     */
    fun skipToPrevious()

    /**
     * Play when paused, pause when playing.
     */
    fun togglePlayPause()

    /**
     * Fast forward by [duration].
     */
    fun fastForward(duration: Duration = Duration.ofMillis(15000L))

    /**
     * Rewind by [duration].
     */
    fun rewind(duration: Duration = Duration.ofMillis(15000L))

    enum class SeekDirection {
        NEXT, PREVIOUS
    }

    /**
     * Defaults give no tracks, no controller, 1.0 speed and no error. Because equals is always
     * false, a copy with identical fields still counts as a change to any consumer that compares
     * states.
     */
    data class AudioPlayerState(
        val tracks: List<MediaTrack> = emptyList(),
        val mediaController: MediaControllerCompat? = null,
        val playbackSpeed: PlaybackSpeed = PlaybackSpeed.SPEED_1_0,
        val exception: Exception? = null
    ) {
        // Instances never compare equal.
        override fun equals(other: Any?): Boolean = false
        /**
         * Any's identity hash, so instances with the same fields usually hash differently.
         */
        override fun hashCode(): Int = super.hashCode()
    }

    val currentTrackIndex: Int
    val playbackState: Int
    val position: Long
    val isPlaying: Boolean
    val playbackSpeed: PlaybackSpeed
}
