/*
 * Connects an in-process MediaSession to its MediaControllers for Robolectric tests, using shared
 * state in one object. The session shadow stores its callback and flags there. The controller
 * shadow records each new controller, reads those flags and forwards commands to the stored
 * callback, and the transport-controls shadow forwards each action to that callback too. Playback
 * state, metadata and session events go the other way, to every recorded controller. This state
 * outlives a single test, so reset must run between tests, and commands sent before a session sets
 * its callback are dropped.
 */
package co.belrovel.android.audioplayback.media.service

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.media.MediaMetadata
import android.media.session.MediaController
import android.media.session.MediaSession
import android.media.session.PlaybackState
import android.os.Bundle
import android.os.Handler
import android.os.Process
import android.os.ResultReceiver
import androidx.media.MediaBrowserServiceCompat
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowMediaController
import org.robolectric.shadows.ShadowMediaSession

/**
 * Test shadows that stand for the system's media session service, which Robolectric leaves out: what a
 * controller sends (commands, transport controls) reaches the in-process session's callback, and what the
 * session publishes (flags, playback state, metadata, events) reaches its controllers.
 */
object SessionRouting {
    /**
     * Only one callback is kept, so a later setCallback from any session replaces it; while it is
     * null, every command and transport call does nothing.
     */
    var callback: MediaSession.Callback? = null
    /**
     * Stored as Long because getFlags on the controller side returns Long, while the session sets
     * an Int.
     */
    var flags = 0L
    /**
     * Controllers are removed only by reset, so those of an earlier session still receive state,
     * metadata and events.
     */
    val controllers = mutableListOf<MediaController>()

    fun reset() { callback = null; flags = 0L; controllers.clear() }

    /** Creates AudioService as the system does and hands its binder to the app's media browser, for this app's own uid. */
    fun createAudioService(app: Application): ServiceController<AudioService> =
        Robolectric.buildService(AudioService::class.java, Intent()).create().also { service ->
            shadowOf(app.packageManager).setPackagesForUid(Process.myUid(), app.packageName)
            // The binder comes from onBind with the browser-service action, so binding to the
            // AudioService component returns this service's own binder.
            shadowOf(app).setComponentNameAndServiceForBindService(
                ComponentName(app, AudioService::class.java),
                service.get().onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)),
            )
        }

    /**
     * Walks a copy of the list, so a controller created during a callback does not break the
     * iteration.
     */
    private fun each(action: (RoutedMediaController) -> Unit) =
        controllers.toList().forEach { action(Shadow.extract(it)) }

    @Implements(MediaSession::class)
    class RoutedMediaSession : ShadowMediaSession() {
        /**
         * The handler is ignored: callbacks run at once on the calling thread.
         */
        @Implementation fun setCallback(callback: MediaSession.Callback?, handler: Handler?) { SessionRouting.callback = callback }
        @Implementation fun setFlags(flags: Int) { SessionRouting.flags = flags.toLong() }
        /**
         * A null state is not forwarded, so controllers keep the last state they received.
         */
        @Implementation fun setPlaybackState(state: PlaybackState?) { state?.let { s -> each { it.executeOnPlaybackStateChanged(s) } } }
        @Implementation fun setMetadata(metadata: MediaMetadata?) { metadata?.let { m -> each { it.executeOnMetadataChanged(m) } } }
        @Implementation fun sendSessionEvent(event: String, extras: Bundle?) {
            each { shadow -> shadow.callbacks.forEach { it.onSessionEvent(event, extras) } }
        }
    }

    @Implements(MediaController::class)
    class RoutedMediaController : ShadowMediaController() {
        @field:RealObject private lateinit var real: MediaController

        @Implementation
        override fun __constructor__(context: Context, token: MediaSession.Token) {
            super.__constructor__(context, token)
            // Records the real controller, not the shadow; each later uses Shadow.extract to get
            // back to this shadow.
            controllers.add(real)
        }
        @Implementation fun getFlags(): Long = flags
        @Implementation fun sendCommand(command: String, args: Bundle?, cb: ResultReceiver?) { callback?.onCommand(command, args, cb) }
    }

    @Implements(MediaController.TransportControls::class)
    class RoutedTransportControls {
        @Implementation fun prepare() { callback?.onPrepare() }
        @Implementation fun play() { callback?.onPlay() }
        @Implementation fun pause() { callback?.onPause() }
        @Implementation fun stop() { callback?.onStop() }
        @Implementation fun seekTo(pos: Long) { callback?.onSeekTo(pos) }
        @Implementation fun skipToNext() { callback?.onSkipToNext() }
        @Implementation fun skipToPrevious() { callback?.onSkipToPrevious() }
        @Implementation fun skipToQueueItem(id: Long) { callback?.onSkipToQueueItem(id) }
        @Implementation fun playFromMediaId(mediaId: String, extras: Bundle?) { callback?.onPlayFromMediaId(mediaId, extras) }
        @Implementation fun prepareFromMediaId(mediaId: String, extras: Bundle?) { callback?.onPrepareFromMediaId(mediaId, extras) }
        @Implementation fun setPlaybackSpeed(speed: Float) { callback?.onSetPlaybackSpeed(speed) }
        /**
         * A null args becomes an empty Bundle, so the callback always receives extras.
         */
        @Implementation fun sendCustomAction(action: String, args: Bundle?) { callback?.onCustomAction(action, args ?: Bundle()) }
    }
}
