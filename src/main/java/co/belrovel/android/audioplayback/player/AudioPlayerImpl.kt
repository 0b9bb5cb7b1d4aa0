/*
 * Bridges the app's audio player interface to a media browser session hosted by AudioService.
 * onCreate connects a browser once. When it connects, a controller is built, published into the
 * state flow, and given the session's current metadata and playback state through the same
 * callback used for later changes. loadTracks stores the tracks in state and rebuilds the session
 * queue, and defers the rebuild to connection time when no controller exists yet. Transport
 * methods forward to the controller and do nothing before it exists, while session events start
 * playback after prepare and publish errors into the state.
 */
package co.belrovel.android.audioplayback.player

import android.app.Application
import android.content.ComponentName
import android.content.SharedPreferences
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.os.bundleOf
import co.belrovel.android.audioplayback.media.service.AudioService
import co.belrovel.android.audioplayback.model.PlaybackSpeed
import co.belrovel.android.model.error.HttpNetworkConnexionException
import co.belrovel.android.model.error.HttpUnauthorizedException
import co.belrovel.android.models.MediaTrack
import java.time.Duration
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Playback queries such as position and isPlaying read the controller held in the state flow,
 * while commands go through the controller field; onConnected sets both together.
 */
@Singleton
class AudioPlayerImpl @Inject constructor(
    private val application: Application,
    @Named("AudioPreferences") private val sharedPreferences: SharedPreferences
) : AudioPlayer {

    private var browser: MediaBrowserCompat? = null

    /**
     * Stays null until the browser connects, so every command method below does nothing until
     * then.
     */
    var controller: MediaControllerCompat? = null

    /**
     * Set when the queue could not be built because the controller was not connected yet.
     */
    private var controllerMissing = false

    /**
     * The last item list passed to loadTracks, kept so that a rebuild triggered from onConnected
     * can still build the queue.
     */
    private var mediaItems: List<MediaBrowserCompat.MediaItem> = emptyList()

    private var mediaId = ""

    /**
     * Always reports normal speed; nothing in this class changes it.
     */
    override val playbackSpeed: PlaybackSpeed
        get() = PlaybackSpeed.SPEED_1_0

    private val mutableState = MutableStateFlow(AudioPlayer.AudioPlayerState())

    override val state: StateFlow<AudioPlayer.AudioPlayerState>
        get() = mutableState

    private val connectionCallback = object : MediaBrowserCompat.ConnectionCallback() {
        override fun onConnected() {
            // Throws if the browser or its session token is absent, since the controller cannot be
            // built without the token.
            val token = requireNotNull(browser?.sessionToken)
            controller = MediaControllerCompat(application, token)
            updateState {
                it.copy(
                    mediaController = controller,
                    exception = null
                )
            }
            // The current metadata and playback state go through the callback right away, so the
            // state reflects the session at connection time without waiting for a change.
            controller?.let {
                mediaControllerCallback.onMetadataChanged(it.metadata)
                it.registerCallback(mediaControllerCallback)
                mediaControllerCallback.onPlaybackStateChanged(it.playbackState)
            }
            // Finishes a queue build that loadTracks requested before the controller existed.
            if (controllerMissing) {
                rebuildQueue()
            }
        }
    }

    private val mediaControllerCallback = object : MediaControllerCompat.Callback() {
        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            metadata ?: return
            // Metadata without a display description is ignored, and the state only changes when
            // the media id key is present; the copy keeps the controller and clears any earlier
            // error.
            metadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION) ?: return
            if (metadata.containsKey(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)) {
                updateState {
                    it.copy(
                        mediaController = it.mediaController,
                        exception = null
                    )
                }
            }
        }

        override fun onPlaybackStateChanged(playbackState: PlaybackStateCompat?) {
            playbackState ?: return
            // Buffering updates are not published.
            if (playbackState.state == PlaybackStateCompat.STATE_BUFFERING) {
                return
            }
            // Any other state, including paused or stopped, clears a published error.
            updateState {
                it.copy(
                    mediaController = it.mediaController,
                    exception = null
                )
            }
        }

        override fun onSessionEvent(event: String, extras: Bundle?) {
            // Unknown events are ignored. Each error event pauses first, then publishes an
            // exception whose type tells collectors which failure happened. The prepared event
            // calls play, so a queue prepared by rebuildQueue starts playing when the session
            // reports it prepared.
            when (event) {
                "co.belrovel.android.audioplayback.event.prepared" -> play()
                "co.belrovel.android.audioplayback.event.unhandled.error" -> {
                    pause()
                    updateState { it.copy(exception = Exception()) }
                }
                "co.belrovel.android.audioplayback.event.network.error" -> {
                    pause()
                    updateState { it.copy(exception = HttpNetworkConnexionException()) }
                }
                "co.belrovel.android.audioplayback.event.unauthorized" -> {
                    pause()
                    updateState { it.copy(exception = HttpUnauthorizedException("")) }
                }
            }
        }
    }

    private fun updateState(operation: (AudioPlayer.AudioPlayerState) -> AudioPlayer.AudioPlayerState) {
        // Replaces the whole state with the operation's result computed from the current value.
        mutableState.value = operation.invoke(mutableState.value)
    }

    override suspend fun loadTracks(tracks: List<MediaBrowserCompat.MediaItem>, audioTracks: List<MediaTrack>) {
        // The tracks go into state on the main thread before the queue is rebuilt, so collectors
        // see the new list even when the rebuild is deferred.
        withContext(Dispatchers.Main) {
            updateState {
                it.copy(
                    tracks = audioTracks,
                    exception = null
                )
            }
        }
        mediaItems = tracks
        rebuildQueue()
    }

    private fun rebuildQueue() {
        // Stops current playback before the queue is replaced.
        stop()
        // Records whether onConnected must retry the build; when a controller is present the flag
        // is reset to false.
        controllerMissing = controller == null
        controller?.let { controller ->
            controller.queue?.clear()
            // For duplicate media ids only the first item is kept: ids a, b, a add descriptions
            // for a and b.
            mediaItems.distinctBy { it.mediaId }.map { it.description }.forEach { description ->
                controller.addQueueItem(description)
            }
            // Playback is not started here; it starts when the session sends the prepared event
            // handled in onSessionEvent.
            controller.transportControls.prepare()
        }
    }

    /**
     * 0 matches STATE_NONE when there is no controller or no playback state yet.
     */
    override val playbackState: Int get() = state.value.mediaController?.playbackState?.state ?: 0

    override val position: Long get()= state.value.mediaController?.playbackState?.position ?: 0L

    /**
     * Index in the loaded tracks of the track whose segment the session is playing, or -1.
     */
    override val currentTrackIndex: Int
        get() {
            // With no metadata, segmentId is null and nothing matches, so the result is -1. With
            // media id "42", the first track that owns a segment whose id prints as "42" wins.
            val segmentId = state.value.mediaController?.metadata?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
            return state.value.tracks.indexOfFirst { track -> track.mediaFileSegments.any { it.id.toString() == segmentId } }
        }

    override val isPlaying: Boolean
        get() = state.value.mediaController?.playbackState?.state == PlaybackStateCompat.STATE_PLAYING

    override fun togglePlayPause() {
        // Only STATE_PLAYING counts as playing, so buffering, paused or no state all lead to play.
        if (isPlaying) {
            pause()
        } else {
            play()
        }
    }

    override fun play() {
        controller?.let { controller ->
            controller.transportControls?.play()
        }
    }

    override fun pause() {
        controller?.let { controller ->
            controller.transportControls?.pause()
        }
    }

    override fun stop() {
        controller?.let { controller -> controller.transportControls?.stop() }
    }

    override fun skipToNext() {
        controller?.let { controller ->
            controller.transportControls?.skipToNext()
        }
    }

    override fun skipToPrevious() {
        // Sent as a custom command with no extras; what it does is decided by the session.
        controller?.sendCommand(
            "co.belrovel.android.RESTART_OR_PREVIOUS_TRACK",
            null,
            null
        )
    }

    override fun rewind(duration: Duration) {
        // The duration goes in milliseconds under the seek key, so 15 seconds sends 15000.
        val backwardAction = Pair<String, Long>("co.belrovel.android.SEEK_DURATION", duration.toMillis())
        val extras = bundleOf(backwardAction)
        controller?.sendCommand(
            "co.belrovel.android.SEEK_BACKWARD",
            extras,
            null
        )
    }

    override fun fastForward(duration: Duration) {
        // Uses the same extras as rewind; only the command differs.
        val forwardAction = Pair<String, Long>("co.belrovel.android.SEEK_DURATION", duration.toMillis())
        val extras = bundleOf(forwardAction)
        controller?.sendCommand(
            "co.belrovel.android.SEEK_FORWARD",
            extras,
            null
        )
    }

    override fun onCreate() {
        // Builds and connects a browser only when none exists, so repeated calls don't open a
        // second connection; connection results arrive in connectionCallback.
        browser ?: MediaBrowserCompat(
            application,
            ComponentName(application, AudioService::class.java),
            connectionCallback,
            null
        ).apply {
            connect()
        }.let { browser = it }
    }

    companion object {
        private val defaultPlaybackState: PlaybackStateCompat =
            PlaybackStateCompat.Builder().setState(
                PlaybackStateCompat.STATE_NONE,
                0,
                0F,
            ).build()

        private val defaultMetadata: MediaMetadataCompat =
            MediaMetadataCompat.Builder().putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "")
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, 0L).build()
    }
}
