/*
 * Connects an ExoPlayer to a media session through MediaSessionConnector. QueueNavigator supplies
 * a description for each player window and handles skip commands, QueueEditor applies add and
 * remove requests, and MetadataProvider builds the now-playing metadata. The navigator and the
 * editor share trackList, and the provider reads a queue passed to it. Each reads that queue by
 * the player's media item index, so the queue and the player's item order must stay aligned. A
 * skip reports the current position to PlaybackEvents before it seeks, then signals the switch
 * once a seek happens.
 */
package co.belrovel.android.audioplayback.player

import android.os.Bundle
import android.os.ResultReceiver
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
         * Callers receive player.contentPosition as the timestamp, read before any seek happens.
         */
        fun onNext(timestamp: Long)

        /**
         * Receives player.contentPosition before the previous-title index is computed. It fires
         * whenever the player reports a previous item, even when no earlier title exists and no
         * seek follows.
         */
        fun onPrevious(timestamp: Long)

        /**
         * Fired only after a skip actually seeks, that is, when the navigator found an item with a
         * different title to move to.
         */
        fun onTrackSwitched()
    }

    //region Fields

    /** The descriptions of every queued title. */
    val trackList = PlaybackQueue(mutableListOf())

    //endregion

    inner class QueueNavigator(mediaSession: MediaSessionCompat) :
        TimelineQueueNavigator(mediaSession) {
        // Skips by title rather than by item, so consecutive items sharing a title are jumped over
        // as one group.
        override fun onSkipToNext(player: Player) {
            // -1 means the player has no next item, so nothing is reported and the position stays
            // where it is.
            if (player.nextMediaItemIndex == -1) return
            // With titles [A, A, B] at index 0 this yields 2; with titles [A, A] it yields -1.
            val nextWindowIndex = trackList.indexOfNextTitle(player.currentMediaItemIndex)
            // Reported before the seek so the timestamp still belongs to the track being left. It
            // is sent even when no seek follows.
            events.onNext(player.contentPosition)
            if (nextWindowIndex != -1) {
                player.seekTo(nextWindowIndex, 0L)
                events.onTrackSwitched()
            }
        }

        // The window index is used directly as the queue index, so this throws if the player holds
        // more items than trackList.
        override fun getMediaDescription(player: Player, windowIndex: Int): MediaDescriptionCompat = trackList[windowIndex]

        // Bit flags combined with or; these three are the only navigation actions this navigator
        // advertises.
        override fun getSupportedQueueNavigatorActions(player: Player): Long =
            PlaybackStateCompat.ACTION_SKIP_TO_QUEUE_ITEM or
                PlaybackStateCompat.ACTION_SKIP_TO_NEXT or
                PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS

        override fun onSkipToPrevious(player: Player) {
            if (player.previousMediaItemIndex == -1) return
            events.onPrevious(player.contentPosition)
            // Gives the first index of the nearest earlier differing title; for example, titles
            // [A, A, B, B] at index 3 give 0.
            val previousWindowIndex = trackList.indexOfPreviousTitle(player.currentMediaItemIndex)
            if (previousWindowIndex != -1) {
                player.seekTo(previousWindowIndex, 0L)
                events.onTrackSwitched()
            }
        }
    }

    inner class QueueEditor :
        MediaSessionConnector.QueueEditor {
        /**
         * Only the local queue changes here; the player's media items are not modified.
         */
        override fun onAddQueueItem(player: Player, description: MediaDescriptionCompat) {
            trackList.add(description)
        }

        /**
         * Inserts at index and shifts later items up. An index outside 0..size throws.
         */
        override fun onAddQueueItem(player: Player, description: MediaDescriptionCompat, index: Int) {
            trackList.insertDescription(index, description)
        }

        /**
         * Removes the first element equal to description, and does nothing when none matches.
         */
        override fun onRemoveQueueItem(player: Player, description: MediaDescriptionCompat) {
            trackList.removeElement(description)
        }

        /** Takes no commands: they go on to the connector's other receivers. */
        override fun onCommand(player: Player, command: String, extras: Bundle?, cb: ResultReceiver?): Boolean = false
    }

    /**
     * Reads the queue handed in at construction, because this nested class is not inner and cannot
     * reach the bridge's trackList.
     */
    class MetadataProvider(private val trackList: PlaybackQueue) : MediaSessionConnector.MediaMetadataProvider {
        override fun getMetadata(player: Player): MediaMetadataCompat {
            val description = MediaMetadataCompat.Builder()
            // With an empty queue the builder is built with no keys, so the session gets empty
            // metadata instead of an index failure.
            if (!trackList.isEmpty()) {
                // Every field is looked up by the player's current media item index, which must
                // lie inside the queue. The string templates turn a null field into the text
                // "null".
                description.putString(
                    MediaMetadataCompat.METADATA_KEY_TITLE,
                    "${trackList[player.currentMediaItemIndex].title}"
                )
                description.putString(
                    MediaMetadataCompat.METADATA_KEY_ARTIST,
                    "${trackList[player.currentMediaItemIndex].subtitle}"
                )
                description.putString(
                    MediaMetadataCompat.METADATA_KEY_MEDIA_ID,
                    trackList[player.currentMediaItemIndex].mediaId
                )
                description.putString(
                    MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION,
                    "${trackList[player.currentMediaItemIndex].description}"
                )
                description.putBitmap(
                    MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON,
                    trackList[player.currentMediaItemIndex].iconBitmap
                )
                description.putString(
                    MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI,
                    "${trackList[player.currentMediaItemIndex].iconUri}"
                )
                description.putString(
                    MediaMetadataCompat.METADATA_KEY_MEDIA_URI,
                    "${trackList[player.currentMediaItemIndex].mediaUri}"
                )
                // Before the duration is known, ExoPlayer reports C.TIME_UNSET, and that value is
                // stored as it is.
                description.putLong(
                    MediaMetadataCompat.METADATA_KEY_DURATION,
                    player.duration
                )
            }
            return description.build()
        }
    }
}
