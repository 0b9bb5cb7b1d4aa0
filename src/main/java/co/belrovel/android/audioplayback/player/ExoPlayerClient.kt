/*
 * Drives ExoPlayer playback for AudioService and exposes it through a MediaSessionCompat. Session
 * transport controls, the notification and the custom-action receiver all act on
 * SessionForwardingPlayer, which remaps seeks through SegmentSeekCalculator and turns skip and
 * previous into custom session commands that MediaSessionCallback.onCommand runs against the
 * player. The queue lives in MediaSessionBridge.trackList: onPrepare turns its URIs into cached
 * media items, and seek mapping reads it by the player's item index. attach must run before
 * preparing or playing, because the listeners use the service, session and notification manager it
 * sets. PlayerListener turns player errors into session events and keeps the position to resume
 * after an HTTP rejection.
 */
package co.belrovel.android.audioplayback.player

import android.app.Notification
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.ResultReceiver
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.os.bundleOf
import co.belrovel.android.audioplayback.media.service.AudioService
import co.belrovel.android.models.MediaTrack
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ForwardingPlayer
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.HttpDataSource.InvalidResponseCodeException
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.min
import timber.log.Timber
import app.playback.notification.MediaSessionCustomActionReceiver
import app.playback.notification.MediaSessionDescriptionAdapter
import app.playback.notification.PlaybackNotificationManager

internal class ExoPlayerClient(
    private val context: Context,
    private val trackListManager: TrackLookup,
    private val cacheDataSourceFactory: CacheDataSourceFactory
) : MediaSessionBridge.PlaybackEvents {

    private val player: ExoPlayer
        by lazy {
            createPlayer()
        }
    /**
     * Gets this client as its PlaybackEvents listener; its trackList is the queue that item
     * indexes, onPrepare and the metadata provider all read.
     */
    private val playbackQueue = MediaSessionBridge(this)
    /**
     * The three lateinit fields are set only by attach; touching them earlier throws
     * UninitializedPropertyAccessException, which release avoids by checking isInitialized.
     */
    private lateinit var service: AudioService
    private lateinit var mediaSession: MediaSessionCompat
    private lateinit var notificationManager: PlaybackNotificationManager
    /**
     * Reading player here forces the lazy ExoPlayer to be built during construction, so the player
     * exists as soon as the client does.
     */
    private val sessionPlayer = SessionForwardingPlayer(player)
    private val seekPositionCalculator = SegmentSeekCalculator(trackListManager)
    /**
     * Null when the trackList holds no media id at the player's current item index; seekTo then
     * does nothing.
     */
    private val currentSegment: MediaTrack.MediaFileSegment?
        get() = playbackQueue.trackList.mediaIdAt(player.currentMediaItemIndex)?.let {
            trackListManager.findSegmentById(it)
        }
    /**
     * The same Bundle instance is given to the session as its extras in attach.
     */
    private val sessionExtras = Bundle()
    private var progressTask: ScheduledFuture<*>? = null
    private var remoteMediaClient: RemoteMediaClient? = null
    /**
     * True only when READY and playWhenReady, so buffering with playWhenReady set still counts as
     * not playing.
     */
    private val isPlaying: Boolean
        get() = player.playbackState == Player.STATE_READY && player.playWhenReady
    /**
     * Position saved when a stream gets an InvalidResponseCodeException; 0 means nothing to
     * resume, so a saved position of exactly 0 is not re-applied.
     */
    private var pendingPosition = 0L
    /**
     * Set to true only for the span of SessionForwardingPlayer.seekTo's super call.
     */
    private var seeking = false

    fun attach(service: AudioService, mediaSession: MediaSessionCompat) {
        this.service = service

        mediaSession.setExtras(sessionExtras)
        this.mediaSession = mediaSession

        // The controller talks to this same session, so commands sent through it come back to
        // MediaSessionCallback.onCommand.
        val mediaController = MediaControllerCompat(context, mediaSession.sessionToken)
        val token = mediaSession.sessionToken
        val serviceNotificationListener = ServiceNotificationListener()
        val trackLookup = playbackQueue
        val mediaDescriptionAdapter = MediaSessionDescriptionAdapter(mediaController)
        val mediaSessionCustomActionReceiver =
            MediaSessionCustomActionReceiver(trackLookup, mediaController, sessionPlayer)

        this.notificationManager = PlaybackNotificationManager(
            context = context,
            sessionToken = token,
            notificationListener = serviceNotificationListener,
            descriptionAdapter = mediaDescriptionAdapter,
            customActionReceiver = mediaSessionCustomActionReceiver,
            player = sessionPlayer
        )

        val mediaSessionConnector = MediaSessionConnector(mediaSession).apply {
            // Inside apply, this is the connector, so this.mediaSession is the connector's own
            // session, the one passed to it.
            setQueueNavigator(playbackQueue.QueueNavigator(this.mediaSession))
            setQueueEditor(playbackQueue.QueueEditor())
            // Routing the session through sessionPlayer means session transport actions hit the
            // overrides in SessionForwardingPlayer.
            setPlayer(sessionPlayer)
            // Besides preparing, the preparer receives custom commands through onCommand.
            setPlaybackPreparer(MediaSessionCallback())
            setMediaMetadataProvider(MediaSessionBridge.MetadataProvider(playbackQueue.trackList))
        }
    }

    val playlist: List<MediaDescriptionCompat>
        get() = playbackQueue.trackList

    /**
     * Calls the ExoPlayer directly, so SessionForwardingPlayer.stop's clearing of the notification
     * and trackList does not run.
     */
    fun stopPlayback() {
        player.stop()
        player.clearMediaItems()
    }

    fun release() {
        // Cancels any progress task without interrupting it before the player is released.
        progressTask?.cancel(false)
        if (::notificationManager.isInitialized) {
            notificationManager.clearPlayer()
        }
        player.release()
    }

    override fun onNext(timestamp: Long) {
        // Acts only when a RemoteMediaClient is set; the timestamp is not used.
        remoteMediaClient?.queueNext(null)
    }

    override fun onTrackSwitched() {
        if (isPlaying.not()) {
        } else {
        }
    }

    /**
     * let is applied without a safe call, so the expression yields Unit whether or not a client is
     * set.
     */
    override fun onPrevious(timestamp: Long) = remoteMediaClient?.queuePrev(null).let { Unit }

    /**
     * contentPosition is a position in ms despite the local name. Example: if
     * calculateSeekPosition turns 10000 into 5000, that is over 3000, so the current track
     * restarts; a result of -1 (no title or media id) takes the previous-track branch. seekTo(0,
     * 0) ignores the index and goes to the start of the current track through the calculator.
     */
    private fun restartOrPrevious(player: Player) {
        val index = player.contentPosition
        if (calculateSeekPosition(index) > TimeUnit.SECONDS.toMillis(3)) {
            sessionPlayer.seekTo(0, 0)
        } else {
            onPrevious(index)
            // Moves to the previous item first, so the following seekTo(0, 0) resolves the start
            // of the track that is now current.
            player.seekToPreviousMediaItem()
            sessionPlayer.seekTo(0, 0)
            onTrackSwitched()
        }
    }

    private fun seekBackward(player: Player, extras: Bundle?) {
        // getLong returns 0 for a missing key, so only null extras make requireNotNull throw; a
        // bundle without the key seeks by 0 ms.
        val seekDuration = requireNotNull(extras?.getLong("co.belrovel.android.SEEK_DURATION"))
        // Clamped at 0: at 5000 ms with a 15000 ms step the seek lands on 0.
        player.seekTo(max(player.currentPosition - seekDuration, 0L))
    }

    private fun seekForward(player: Player, extras: Bundle?) {
        val seekDuration = requireNotNull(extras?.getLong("co.belrovel.android.SEEK_DURATION"))
        // Never seeks beyond player.duration, so a jump near the end lands on that bound.
        player.seekTo(min(player.currentPosition + seekDuration, player.duration))
    }

    private fun setPlaybackSpeed(player: Player, extras: Bundle?) {
        // A bundle without the key yields 0f, which PlaybackParameters rejects because speed must
        // be above zero.
        val playbackSpeed = requireNotNull(extras?.getFloat("co.belrovel.android.PLAYBACK_SPEED"))
        player.playbackParameters = PlaybackParameters(playbackSpeed)
    }

    private fun createPlayer(): ExoPlayer {
        // Every media item is read through CacheDataSourceFactory, so playback fills and reuses
        // the shared cache.
        val sourceFactory = DefaultMediaSourceFactory(cacheDataSourceFactory)
        val audioAttributes = AudioAttributes.Builder()
            .setUsage(C.USAGE_MEDIA)
            .setContentType(C.AUDIO_CONTENT_TYPE_SPEECH)
            .build()
        // Passing true makes the player handle audio focus itself; WAKE_MODE_NETWORK holds the CPU
        // and Wi-Fi locks while playing.
        return ExoPlayer.Builder(context)
            .setAudioAttributes(audioAttributes, true)
            .setWakeMode(C.WAKE_MODE_NETWORK)
            .setMediaSourceFactory(sourceFactory)
            .build()
            .apply {
                addListener(PlayerListener())
                // With repeat off, the last item reaches STATE_ENDED, where PlayerListener may
                // clear the notification.
                repeatMode = Player.REPEAT_MODE_OFF
            }
    }

    /**
     * Returns -1 when the current index has no title or no media id; otherwise the calculator maps
     * the horizon position for that title and media id.
     */
    private fun calculateSeekPosition(horizon: Long): Long {
        val currentId = playbackQueue.trackList.titleAt(player.currentMediaItemIndex)
            ?: return -1L
        return currentId.let { id ->
            val mediaId = playbackQueue.trackList[player.currentMediaItemIndex].mediaId ?: return -1L
            seekPositionCalculator.getSeekPositionMs(
                id, mediaId, horizon.toDouble()
            )
        }
    }

    /**
     * Wraps the ExoPlayer so that the session, the notification and the custom-action receiver all
     * pass through these overrides.
     */
    inner class SessionForwardingPlayer(player: ExoPlayer) : ForwardingPlayer(player) {

        /**
         * Sends SEEK_FORWARD with the 15 s default, which onCommand handles. super.seekForward() still runs
         * afterwards.
         */
        override fun seekForward() {
            // The 15000 ms value is stored as a Long and read back with getLong in onCommand.
            val options = bundleOf(
                "co.belrovel.android.SEEK_DURATION" to DEFAULT_SEEK_DURATION
            )
            // If the session has no controller, no command is sent and only super.seekForward()
            // moves the player.
            mediaSession.controller?.sendCommand("co.belrovel.android.SEEK_FORWARD", options, null)
            onSeekForwardSent()
            super.seekForward()
        }

        private fun onSeekForwardSent() {
        }

        /**
         * Sends SEEK_BACKWARD with the 15 s default, which onCommand handles. super.seekBack() still runs
         * afterwards.
         */
        override fun seekBack() {
            val customActionExtras = bundleOf(
                "co.belrovel.android.SEEK_DURATION" to DEFAULT_SEEK_DURATION
            )
            mediaSession.controller?.sendCommand("co.belrovel.android.SEEK_BACKWARD", customActionExtras, null)
            onSeekBackwardSent()
            super.seekBack()
        }

        private fun onSeekBackwardSent() {
        }

        /**
         * mediaItemIndex is ignored: positionMs is taken as a position within the current
         * segment's track, and the calculator returns the target media id and the offset inside
         * it. Example: positionMs 0 maps to the start of the current track, wherever that item
         * sits in the queue.
         */
        override fun seekTo(mediaItemIndex: Int, positionMs: Long) {
            val currentSegment = currentSegment ?: return
            seeking = true
            val seekTo = seekPositionCalculator.findSeekMetadata(
                currentSegment.mediaTrackId.toString(),
                positionMs.toDouble()
            )
            // The media id from the calculator is turned back into a player index through the
            // trackList.
            super.seekTo(
                playbackQueue.trackList.indexOfMediaId(seekTo.mediaId),
                seekTo.duration,
            )
            seeking = false
        }

        override fun next() {
            // onCommand has no branch for NEXT_TRACK, so the move itself comes from super.next().
            mediaSession.controller?.sendCommand("co.belrovel.android.NEXT_TRACK", null, null)
            super.next()
        }

        override fun previous() {
            // The command runs restartOrPrevious through onCommand, and super.previous() still
            // runs afterwards.
            mediaSession.controller?.sendCommand("co.belrovel.android.RESTART_OR_PREVIOUS_TRACK", null, null)
            super.previous()
        }

        override fun stop() {
            // The notification and trackList are cleared before the player is stopped.
            releaseNotification()
            super.stop()
        }

        private fun releaseNotification() {
            notificationManager.clearPlayer()
            playbackQueue.trackList.clear()
        }
    }

    private inner class MediaSessionCallback : MediaSessionConnector.PlaybackPreparer {

        override fun onPrepare(playWhenReady: Boolean) {
            // requireNotNull throws IllegalArgumentException if any queue entry lacks a mediaUri,
            // before the player's items are replaced; playWhenReady is not used.
            val urls = playbackQueue.trackList
                .map { channel -> requireNotNull(channel.mediaUri) }
            player.setMediaItems(urls.map { createMediaSource(it) })
            player.prepare()

            mediaSession.sendSessionEvent("co.belrovel.android.audioplayback.event.prepared", null)

            val intent = Intent(context, AudioService::class.java)
            // The service must then post a foreground notification, which
            // ServiceNotificationListener does through startForeground.
            context.startForegroundService(intent)
        }

        override fun onPrepareFromMediaId(
            mediaId: String,
            playWhenReady: Boolean,
            extras: Bundle?
        ) {
        }

        override fun onPrepareFromSearch(
            query: String,
            playWhenReady: Boolean,
            extras: Bundle?
        ) {
        }

        override fun onPrepareFromUri(uri: Uri, playWhenReady: Boolean, extras: Bundle?) {
        }

        override fun getSupportedPrepareActions(): Long = PlaybackStateCompat.ACTION_PREPARE or
                PlaybackStateCompat.ACTION_PREPARE_FROM_URI or
                PlaybackStateCompat.ACTION_PLAY or
                PlaybackStateCompat.ACTION_PLAY_FROM_URI

        /**
         * The default cache key factory returns the DataSpec's URI string when it has no key, so
         * each item is cached under its URL.
         */
        private fun createMediaSource(mediaUrl: Uri): MediaItem =
            MediaItem.Builder()
                .setUri(mediaUrl)
                .setCustomCacheKey(
                    CacheDataSource.Factory()
                        .cacheKeyFactory
                        .buildCacheKey(DataSpec(mediaUrl))
                )
                .build()

        override fun onCommand(
            player: Player,
            command: String,
            extras: Bundle?,
            cb: ResultReceiver?
        ): Boolean {
            // Returning false lets the connector try other command receivers; any listed command
            // returns true even without a branch below, and cb is never answered.
            if (!PlaybackActions.ACTIONS.contains(command)) return false
            when (command) {
                "co.belrovel.android.RESTART_OR_PREVIOUS_TRACK" -> restartOrPrevious(player)
                "co.belrovel.android.SEEK_FORWARD" -> seekForward(player, extras)
                "co.belrovel.android.SEEK_BACKWARD" -> seekBackward(player, extras)
                "co.belrovel.android.CHANGE_PLAYBACK_SPEED" -> setPlaybackSpeed(player, extras)
            }
            return true
        }
    }

    private inner class ServiceNotificationListener :
        PlayerNotificationManager.NotificationListener {

        override fun onNotificationPosted(
            notificationId: Int,
            notification: Notification,
            ongoing: Boolean
        ) {
            // From Android 13 on, startForeground is also given the media-playback service type.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                service.startForeground(notificationId, notification)
            } else {
                service.startForeground(notificationId, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)
            }
        }

        override fun onNotificationCancelled(notificationId: Int, dismissedByUser: Boolean) {
            // Removes the notification, leaves the foreground and ends the service.
            service.stopForeground(true)
            service.stopSelf()
        }
    }

    inner class PlayerListener : Player.Listener {

        override fun onPlayerError(error: PlaybackException) {
            Timber.e(error)
            // Network connection failures and timeouts map to a network error event; other bad
            // HTTP status causes send nothing, and every other code maps to the unhandled error
            // event.
            val event = when (error.errorCode) {
                PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED,
                PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT ->
                    "co.belrovel.android.audioplayback.event.network.error"

                PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS -> {
                    val cause = error.cause
                    if (cause is InvalidResponseCodeException) {
                        // Saves the position for onPlaybackStateChanged to resume and empties the
                        // queue; the !! throws if the session has no controller.
                        pendingPosition = mediaSession.controller!!.playbackState.position
                        mediaSession.sendSessionEvent("co.belrovel.android.audioplayback.event.unauthorized", null)
                        playbackQueue.trackList.clear()
                        mediaSession.controller?.queue?.clear()
                    }
                    // null here means this branch sends no second session event.
                    null
                }

                else -> "co.belrovel.android.audioplayback.event.unhandled.error"
            }
            if (event != null) {
                mediaSession.sendSessionEvent(event, null)
            }
        }

        override fun onPlaybackStateChanged(state: Int) {
            when (state) {
                Player.STATE_READY -> {
                    // Reaching READY, BUFFERING or IDLE each attaches the player to the
                    // notification.
                    notificationManager.attachPlayer()
                    // Resume at the position saved when the stream was rejected
                    if (pendingPosition != 0L) {
                        sessionPlayer.seekTo(player.currentMediaItemIndex, pendingPosition)
                        // Reset right away so that the READY following this seek does not seek
                        // again.
                        pendingPosition = 0L
                    }
                }

                Player.STATE_BUFFERING -> {
                    notificationManager.attachPlayer()
                }

                Player.STATE_IDLE -> {
                    notificationManager.attachPlayer()
                }

                Player.STATE_ENDED -> {
                    // At the end the notification is hidden only when nextMediaItemIndex reports C.INDEX_UNSET.
                    if (player.nextMediaItemIndex == C.INDEX_UNSET) {
                        notificationManager.clearPlayer()
                    }
                }
            }
        }

        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            // On pause the service leaves the foreground but keeps its notification, so playback
            // can resume from it.
            if (!playWhenReady) {
                @Suppress("DEPRECATION")
                service.stopForeground(false)
            }
        }
    }

    companion object {
        /**
         * Step in ms for the notification's skip buttons: 15000 ms is 15 s.
         */
        private const val DEFAULT_SEEK_DURATION = 15_000L
    }
}
