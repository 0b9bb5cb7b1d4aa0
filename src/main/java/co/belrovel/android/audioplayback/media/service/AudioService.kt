/*
 * Publishes the player's playlist to media browser clients and connects an ExoPlayerClient to a
 * media session. onCreate builds the session first, with a broadcast PendingIntent for media
 * buttons. It then activates the session, registers its token, creates the player and attaches it
 * to that session. onDestroy deactivates and releases the session, then releases the player.
 * Removing the task stops playback.
 */
package co.belrovel.android.audioplayback.media.service

import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaSessionCompat
import co.belrovel.android.audioplayback.player.CacheDataSourceFactory
import co.belrovel.android.audioplayback.player.ExoPlayerClient
import co.belrovel.android.audioplayback.player.TrackLookup
import javax.inject.Inject

class AudioService : HiltMediaBrowserService() {

    @Inject
    lateinit var trackListManager: TrackLookup

    @Inject
    lateinit var cacheDataSourceFactory: CacheDataSourceFactory

    private lateinit var mediaSession: MediaSessionCompat
    private lateinit var exoPlayer: ExoPlayerClient

    /**
     * Every client gets the same root. The package, uid and hints are not checked.
     */
    override fun onGetRoot(
        clientPackageName: String,
        clientUid: Int,
        rootHints: Bundle?
    ): BrowserRoot = BrowserRoot("root", null)

    /**
     * parentId is ignored, so any id returns the whole playlist, with each entry flagged as
     * playable.
     */
    override fun onLoadChildren(
        parentId: String,
        result: Result<MutableList<MediaBrowserCompat.MediaItem>>
    ) {
        result.sendResult(exoPlayer.playlist.map {
            MediaBrowserCompat.MediaItem(it, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE)
        }.toMutableList())
    }

    override fun onCreate() {
        super.onCreate()

        val mediaButtonIntent = Intent(Intent.ACTION_MEDIA_BUTTON)
        val mediaButtonIntentPendingIntent = PendingIntent.getBroadcast(
            this,
            0,
            mediaButtonIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        mediaSession = MediaSessionCompat(
            this,
            "AudioService",
            null,
            mediaButtonIntentPendingIntent
        ).apply {
            isActive = true
            // The token is registered in onCreate so browser clients can connect.
            setSessionToken(sessionToken)
        }

        // Built after the session, because attach receives it.
        exoPlayer = ExoPlayerClient(
            applicationContext,
            trackListManager,
            cacheDataSourceFactory
        ).apply { attach(this@AudioService, mediaSession) }
    }

    override fun onDestroy() {
        mediaSession.run {
            isActive = false
            release()
        }
        exoPlayer.release()
    }

    override fun onTaskRemoved(rootIntent: Intent) {
        super.onTaskRemoved(rootIntent)
        exoPlayer.stopPlayback()
    }
}
