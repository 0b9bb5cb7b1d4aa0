package co.belrovel.android.audioplayback.player

import co.belrovel.android.models.Article
import co.belrovel.android.models.MediaTrack
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Holds the (article, track) pairs so that tracks and their segments can be looked up by id.
 */
@Singleton
class TrackLookup @Inject constructor() {

    private var pairs: List<Pair<Article, MediaTrack>> = emptyList()

    fun setPairs(tracks: List<Pair<Article, MediaTrack>>) {
        // Replaces all previous pairs at once. Earlier lookups are not merged with the new ones.
        pairs = tracks
    }

    fun findPairByTrackId(trackId: String): Pair<Article, MediaTrack>? =
        pairs.firstOrNull { it.second.id.toString() == trackId }

    fun findSegmentById(segmentId: String): MediaTrack.MediaFileSegment? =
        pairs
            .flatMap { it.second.mediaFileSegments }
            .firstOrNull { it.id.toString() == segmentId }
}
