/*
 * Turns Article and MediaTrack pairs into playable MediaBrowserCompat items, one item per media
 * file segment. The public transform flattens the pairs and takes each article's cover image URL
 * and publication name. The private transform maps a track's segments and loads the cover bitmap
 * through Glide on the IO dispatcher for each segment. createMediaItem fills a MediaMetadataCompat
 * and keeps only its description. If no items come out at all, the call fails.
 */
package co.belrovel.android.audioplayback.media

import android.app.Application
import android.graphics.Bitmap
import android.net.Uri
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import co.belrovel.android.dpToPx
import co.belrovel.android.models.Article
import co.belrovel.android.models.MediaTrack
import com.bumptech.glide.Glide
import app.crashlytics.CrashlyticsLogger
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Service which reads a media item and reformat it into an android compatible object
 */
class MediaMetadataCompatMapper @Inject constructor(
    private val application: Application
) {

    /**
     * Only metadata.description goes into the item, and FLAG_PLAYABLE marks it as playable rather
     * than browsable. The duration is truncated by toLong(), so 12.9 becomes 12.
     */
    private fun createMediaItem(
        mediaId: String,
        subtitle: String,
        mediaUri: String?,
        bitmap: Bitmap?,
        iconUri: String?,
        audioLength: Double,
        title: String?,
        publicationName: String?,
        queueId: String
    ): MediaBrowserCompat.MediaItem {
        // Initialize a MetadataBuilder
        val metadata = MediaMetadataCompat.Builder()
            .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, mediaId)
            .putString(
                MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION,
                subtitle
            )
            .putBitmap(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON, bitmap)
            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, iconUri)
            .putString(
                MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE,
                title
            )
            .putString(
                MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE,
                publicationName
            )
            .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, mediaUri)
            .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, audioLength.toLong())
            .build()
        return MediaBrowserCompat.MediaItem(
            metadata.description,
            MediaBrowserCompat.MediaItem.FLAG_PLAYABLE
        )
    }

    /**
     * Glide's submit().get() blocks the calling thread until the image is ready, which is why this
     * runs on Dispatchers.IO. The size is 100 dp converted to pixels, so it depends on screen
     * density.
     */
    private suspend fun retrieveBitmap(
        iconUri: String?
    ) = withContext(Dispatchers.IO) {
        try {
            val size = 100.dpToPx()
            Glide.with(application)
                .asBitmap()
                .load(Uri.parse(iconUri))
                .submit(
                    size,
                    size
                )
                .get()
        } catch (e: Exception) {
            // Recording the error and returning null means a missing or failing image still yields
            // a media item, just without a bitmap.
            CrashlyticsLogger.recordException(e)
            null
        }
    }

    /**
     * retrieveBitmap runs once per segment with the same iconUri, one after another inside map, so
     * a track with three segments requests the same image three times.
     */
    private suspend fun transform(
        iconUri: String?,
        publicationName: String?,
        mediaTrack: MediaTrack
    ) = mediaTrack.mediaFileSegments.map {
        // The segment id becomes the media id, and the track id becomes the display description.
        // For track 7, segment 3, the queue id would be "7-3".
        createMediaItem(
            it.id.toString(),
            it.mediaTrackId.toString(),
            it.url,
            retrieveBitmap(iconUri),
            iconUri,
            it.duration,
            mediaTrack.title,
            publicationName,
            "${it.mediaTrackId}-${it.id}"
        )
    }

    /**
     * Convert pairs of Article-MediaTrack to a list of media items readable by android
     */
    suspend fun transform(
        tracks: List<Pair<Article, MediaTrack>>
    ): List<MediaBrowserCompat.MediaItem> {
        // flatMap keeps the order of the pairs first, then each track's segment order within them.
        val segments = tracks.flatMap {
            // The publication title comes from the article's own publication, falls back to its
            // issue's publication, and is null if neither exists.
            val iconUri = it.first.primeImage?.url
            val publicationName = it.first.publication?.title
                ?: it.first.issue?.publication?.title

            transform(iconUri, publicationName, it.second)
        }

        // Throws IllegalArgumentException when the list is empty or no track has any segments.
        require(segments.isNotEmpty()) { "No media items available, mapping must've gone wrong" }

        return segments
    }

    companion object
}
