package co.belrovel.android.audioplayback.player

import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.ext.mediasession.TimelineQueueNavigator

/**
 * Bridges the ExoPlayer [Player] to the system [MediaSessionCompat] through the
 * [MediaSessionConnector]: metadata, queue navigation and queue editing.
 */
class MediaSessionBridge(
    private val events: PlaybackEvents,
) {

    /** Callbacks dispatched by the queue navigator when the playing track changes. */
    interface PlaybackEvents {
        /**
         * Callers receive player.S() as the timestamp, read before any seek happens.
         */
        fun onNext(timestamp: Long)

        fun onPrevious(timestamp: Long)

        fun onTrackSwitched()
    }

    //region Fields

    /** The descriptions of every queued title. */
    val trackList = PlaybackQueue(mutableListOf())

    //endregion

    inner class QueueNavigator(mediaSession: MediaSessionCompat) :
        TimelineQueueNavigator(mediaSession) {
        override fun b(player: Player) {
            // The event fires even when no different title is found. In that case the player is
            // left where it was.
            if (player.n0() == -1) return
            val nextWindowIndex = trackList.indexOfNextTitle(player.g0())
            events.onPrevious(player.S())
            if (nextWindowIndex != -1) {
                player.i0(nextWindowIndex, 0L)
                events.onTrackSwitched()
            }
        }

        // windowIndex indexes trackList directly, so the queue must hold one entry per player
        // window or this throws.
        override fun q(player: Player, windowIndex: Int): MediaDescriptionCompat = trackList[windowIndex]

        // Only queue-item, next and previous skips are advertised to the media session.
        override fun l(player: Player): Long =
            PlaybackStateCompat.ACTION_SKIP_TO_QUEUE_ITEM or
                PlaybackStateCompat.ACTION_SKIP_TO_NEXT or
                PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS

        override fun m(player: Player) {
            if (player.l0() == -1) return
            // As in b, the event is sent before the lookup and regardless of its result.
            events.onNext(player.S())
            val previousWindowIndex = trackList.indexOfPreviousTitle(player.g0())
            if (previousWindowIndex != -1) {
                player.i0(previousWindowIndex, 0L)
                events.onTrackSwitched()
            }
        }
    }

    inner class QueueEditor :
        DeviceInfo() {
        /**
         * Appends without consulting the player, so the queue and the player's windows can drift
         * apart.
         */
        override fun g(player: Player, description: MediaDescriptionCompat) {
            trackList.add(description)
        }

        override fun k(player: Player, description: MediaDescriptionCompat, index: Int) {
            // Throws IndexOutOfBoundsException when index is greater than the current size.
            trackList.insertDescription(index, description)
        }

        override fun n(player: Player, description: MediaDescriptionCompat) {
            // Removes only the first element equal to description.
            trackList.removeElement(description)
        }
    }

    class MetadataProvider(private val trackList: PlaybackQueue) : MediaSessionConnector.MediaMetadataProvider {
        override fun b(player: Player): MediaMetadataCompat {
            val description = MediaMetadataCompat.Builder()
            // An empty queue yields metadata with no keys at all, including no duration.
            if (!trackList.isEmpty()) {
                description.e(
                    MediaMetadataCompat.METADATA_KEY_TITLE,
                    "${trackList[player.g0()].k()}"
                )
                description.e(
                    MediaMetadataCompat.METADATA_KEY_ARTIST,
                    "${trackList[player.g0()].i()}"
                )
                description.e(
                    MediaMetadataCompat.METADATA_KEY_MEDIA_ID,
                    trackList[player.g0()].g()
                )
                description.e(
                    MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION,
                    "${trackList[player.g0()].b()}"
                )
                description.b(
                    MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON,
                    trackList[player.g0()].d()
                )
                description.e(
                    MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI,
                    "${trackList[player.g0()].e()}"
                )
                description.e(
                    MediaMetadataCompat.METADATA_KEY_MEDIA_URI,
                    "${trackList[player.g0()].h()}"
                )
                description.c(
                    MediaMetadataCompat.METADATA_KEY_DURATION,
                    player.f()
                )
            }
            return description.a()
        }
    }
}
