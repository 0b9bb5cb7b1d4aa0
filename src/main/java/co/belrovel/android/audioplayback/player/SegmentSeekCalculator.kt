/*
 * Maps between a position on a track made of ordered media segments and a segment id with an
 * offset inside that segment. Every method first fetches the track's segments through getSegments,
 * which sorts them by order, so the index and sum logic relies on that ordering. Segment durations
 * are read in seconds and converted to milliseconds, so positions going in and out are
 * milliseconds.
 */
package co.belrovel.android.audioplayback.player

import co.belrovel.android.models.MediaTrack
import javax.inject.Inject

class SegmentSeekCalculator @Inject constructor(
    private val trackListManager: TrackLookup,
) {

    /**
     * Result of findSeekMetadata: the id of the segment a position falls in, and in duration the
     * offset in milliseconds inside that segment rather than its length.
     */
    data class SeekMetadata(
        val mediaId: String,
        val duration: Long,
    )

    private fun getSegments(trackId: String): List<MediaTrack.MediaFileSegment> {
        if (trackId.isEmpty()) return emptyList()
        /**
         * A missing pair or a null segment list both give an empty list, which makes the sums
         * below zero.
         */
        return trackListManager.findPairByTrackId(trackId)?.second?.mediaFileSegments
            ?.sortedWith(SegmentOrderSorter())
            ?: emptyList()
    }

    fun getSeekPositionMs(trackId: String, mediaId: String, currPosition: Double): Long {
        val segments = getSegments(trackId)
        val idx = segments.indexOfFirst { it.id.toString() == mediaId }
        // Sums durations in seconds of the segments before the matched one. Durations 10, 20, 30
        // with idx 1 give 10 s.
        val offsetSec = segments.takeWhile { it.id.toString() != mediaId }.sumOf { it.duration }
        // Offsets are in seconds and currPosition is in milliseconds, so an offset of 10 s with
        // currPosition 2500 gives 12500 ms.
        return (offsetSec * 1000 + currPosition).toLong()
    }

    fun findSeekMetadata(trackId: String, position: Double): SeekMetadata {
        val segments = getSegments(trackId)
        val orderedSegmentsDuration: List<Double> = segments.filter { it.mediaTrackId.toString() == trackId }
            .sortedWith(SegmentOrderComparator())
            .map { it.duration * 1000 }

        var trackIndex = 0
        var currPosition = position
        var trackDuration = 0.0
        // Each segment ending strictly before position advances the index and is subtracted. For
        // 10000 and 20000 ms at position 25000, the index is 1 and 15000 remains. At exactly 10000
        // it stays at index 0. A position past the end stays on the last segment, at its end.
        for (duration in orderedSegmentsDuration) {
            trackDuration += duration
            if (trackDuration < position && trackIndex < orderedSegmentsDuration.lastIndex) {
                trackIndex++
                currPosition -= duration
            }
        }

        // Both filtered lists keep the order from getSegments, because sortedWith is stable and
        // sorts on the same key, so trackIndex picks the segment whose duration was counted.
        return SeekMetadata(
            duration = currPosition.coerceAtMost(orderedSegmentsDuration.lastOrNull() ?: currPosition).toLong(),
            mediaId = segments.filter { it.mediaTrackId.toString() == trackId }
                .get(trackIndex).id.toString(),
        )
    }

    fun sumPrecedingDurations(trackId: String, mediaId: String): Int {
        val segments = getSegments(trackId)
        val filtered = segments.filter { it.mediaTrackId.toString() == trackId }
        val predicate: (MediaTrack.MediaFileSegment) -> Boolean = { it.id.toString() != mediaId }
        // Each duration is truncated to whole milliseconds before summing, so 1.2345 s counts as
        // 1234; an id not in the list sums every segment.
        return filtered.takeWhile(predicate).sumOf { (it.duration * 1000).toInt() }
    }

    fun getTrackDurationMs(trackId: String): Int {
        // Sums every returned segment without filtering on mediaTrackId.
        return getSegments(trackId).sumOf { (it.duration * 1000).toInt() }
    }

    class SegmentOrderSorter : Comparator<MediaTrack.MediaFileSegment> {
        override fun compare(
            a: MediaTrack.MediaFileSegment,
            b: MediaTrack.MediaFileSegment,
        ): Int = compareValues(a.order, b.order)
    }

    class SegmentOrderComparator : Comparator<MediaTrack.MediaFileSegment> {
        override fun compare(
            a: MediaTrack.MediaFileSegment,
            b: MediaTrack.MediaFileSegment,
        ): Int = compareValues(a.order, b.order)
    }

    companion object
}
