/*
 * Turns audio player events into analytics calls on two injected trackers. Each public method
 * packs the publication, article and media track identifiers into an
 * AudioAnalyticsCommonProperties value. It forwards that value, with seek positions, skip
 * direction or playback speed, to PlaybackEventTracker, ListeningSpeedTracker or both. seekForward
 * and seekBack compute a clamped target position and hand off to trackSeek. The only mutable state
 * is lastMilestone, which reportProgress reads and updates so that each percentage milestone is
 * reported once per pass through a track.
 */
package co.belrovel.android.audioplayer.analytics

import app.analytics.AudioAnalyticsCommonProperties
import app.audio.tracking.ListeningSpeedTracker
import app.audio.tracking.PlaybackEventTracker
import co.belrovel.android.audioplayback.model.PlaybackSpeed
import javax.inject.Inject
import javax.inject.Singleton

/**
 * A single instance per injection scope serves every track, so lastMilestone carries over between
 * tracks and is only cleared when a track reaches 100 percent.
 */
@Singleton
class AudioPlaybackTracker @Inject constructor(
    private val playbackAnalytics: PlaybackEventTracker,
    private val consumptionAnalytics: ListeningSpeedTracker,
) {
    /**
     * -1 means no milestone has been reported yet; it can never equal a percentage computed from
     * non-negative progress, so the first milestone always passes.
     */
    private var lastMilestone = -1

    /**
     * The side string is what trackSkip sends to the playback tracker.
     */
    enum class SkipSide(val side: String) {
        NEXT("next"),
        PREVIOUS("Previous")
    }

    /**
     * The side string is passed to trackSeek as seekButtonUsed.
     */
    enum class SeekButtonSide(val side: String) {
        BACK("back"),
        FORWARD("forward")
    }

    fun reportProgress(
        progress: Int,
        max: Int,
        idPublication: Int,
        labelPublication: String,
        idArticle: String,
        labelArticle: String,
        playbackSpeed: PlaybackSpeed,
        idMediaTrack: Int,
        mediaTrackType: String,
        sourceUrl: String = ""
    ) {
        // Guards against division by zero and negative durations; nothing is reported in that
        // case.
        if (max <= 0) return
        // Integer division floors the result, so progress 37 with max 150 gives 3700 / 150 = 24.
        val percentage = (progress * 100) / max

        // Calls that land on the same percentage are dropped: progress 45 and 46 with max 180 both
        // give 25, and only the first passes. Multiples of 5 without a branch below, such as 5 or
        // 15, still update lastMilestone but send nothing.
        if (percentage % 5 == 0 && percentage != lastMilestone) {
            lastMilestone = percentage
            val artifact = AudioAnalyticsCommonProperties(
                idPublication = idPublication,
                labelPublication = labelPublication,
                idArticle = idArticle,
                labelArticle = labelArticle,
                idMediaTrack = idMediaTrack,
                mediaTrackType = mediaTrackType,
                progress = progress.toLong()
            )

            when (percentage) {
                10 -> playbackAnalytics.trackEnd(artifact)
                25 -> playbackAnalytics.trackBuffering(artifact)
                50 -> playbackAnalytics.trackPlay(artifact)
                75 -> playbackAnalytics.trackClose(artifact)
                90 -> playbackAnalytics.trackResume(artifact)
                100 -> {
                    playbackAnalytics.trackUnmute(artifact)
                    // Clearing the milestone lets a replay from the start report its milestones
                    // again.
                    lastMilestone = -1
                    consumptionAnalytics.trackListeningSpeedReset(artifact, sourceUrl, playbackSpeed.speed)
                }
            }
        }
    }

    fun seekForward(
        position: Long,
        max: Int,
        idPublication: Int,
        labelPublication: String,
        idArticle: String,
        labelArticle: String,
        idMediaTrack: Int,
        mediaTrackType: String,
        isPlaying: Boolean,
    ) {
        // The target is clamped to max, so position 50_000 with max 60_000 gives 65_000, which
        // becomes 60_000.
        val forwardTime = position + 15_000
        trackSeek(
            initialPosition = position,
            finalPosition = if (forwardTime > max.toLong()) max.toLong() else forwardTime,
            idPublication = idPublication,
            labelPublication = labelPublication,
            idArticle = idArticle,
            labelArticle = labelArticle,
            idMediaTrack = idMediaTrack,
            mediaTrackType = mediaTrackType,
            seekButtonUsed = SeekButtonSide.FORWARD.side,
            isPlaying = isPlaying
        )
    }

    fun seekBack(
        position: Long,
        idPublication: Int,
        labelPublication: String,
        idArticle: String,
        labelArticle: String,
        idMediaTrack: Int,
        mediaTrackType: String,
        isPlaying: Boolean,
    ) {
        // The target is clamped at zero, so position 10_000 gives -5_000, which becomes 0.
        val rewindTime = position - 15_000
        trackSeek(
            initialPosition = position,
            finalPosition = if (rewindTime < 0L) 0L else rewindTime,
            idPublication = idPublication,
            labelPublication = labelPublication,
            idArticle = idArticle,
            labelArticle = labelArticle,
            idMediaTrack = idMediaTrack,
            mediaTrackType = mediaTrackType,
            seekButtonUsed = SeekButtonSide.BACK.side,
            isPlaying = isPlaying
        )
    }

    fun trackSeek(
        initialPosition: Long,
        finalPosition: Long,
        idPublication: Int,
        labelPublication: String,
        idArticle: String,
        labelArticle: String,
        idMediaTrack: Int,
        mediaTrackType: String,
        seekButtonUsed: String? = null,
        isPlaying: Boolean,
    ) {
        // Unlike the other methods, progress is not set here; the positions travel as initialTime
        // and finalTime instead.
        val artifact = AudioAnalyticsCommonProperties(
            idPublication = idPublication,
            labelPublication = labelPublication,
            idArticle = idArticle,
            labelArticle = labelArticle,
            idMediaTrack = idMediaTrack,
            mediaTrackType = mediaTrackType,
        )
        playbackAnalytics.trackSeek(
            commonProperties = artifact,
            initialTime = initialPosition,
            finalTime = finalPosition,
            seekedButtonUsed = seekButtonUsed,
            isPlaying = isPlaying
        )
    }

    fun trackSkip(
        idPublication: Int,
        labelPublication: String,
        idArticle: String,
        labelArticle: String,
        idMediaTrack: Int,
        playbackSpeed: PlaybackSpeed,
        mediaTrackType: String,
        skipSide: SkipSide,
        sourceUrl: String = "",
        progress: Long,
    ) {
        val artifact = AudioAnalyticsCommonProperties(
            idPublication = idPublication,
            labelPublication = labelPublication,
            idArticle = idArticle,
            labelArticle = labelArticle,
            idMediaTrack = idMediaTrack,
            mediaTrackType = mediaTrackType,
            progress = progress
        )
        playbackAnalytics.trackSkip(artifact, skipSide.side)
        // A skip also reports a listening speed reset with the current speed.
        consumptionAnalytics.trackListeningSpeedReset(artifact, sourceUrl, playbackSpeed.speed)
    }

    fun onPlaybackStateChanged(
        playbackState: Int,
        playbackSpeed: PlaybackSpeed,
        position: Long,
        idPublication: Int,
        labelPublication: String,
        idArticle: String,
        labelArticle: String,
        idMediaTrack: Int,
        mediaTrackType: String,
        sourceUrl: String = "",
        idMedia: Int?,
    ) {
        val artifact = AudioAnalyticsCommonProperties(
            idPublication = idPublication,
            labelPublication = labelPublication,
            idArticle = idArticle,
            labelArticle = labelArticle,
            idMediaTrack = idMediaTrack,
            mediaTrackType = mediaTrackType,
            idMedia = idMedia,
            progress = position
        )
        // The first matching branch wins. The two state 3 branches together cover every position
        // of 0 or more, so state 3 with a negative position sends nothing. State 2 needs a
        // positive position, and any other state sends nothing.
        when {
            playbackState == 3 && 0L <= position && position < 1001L -> {
                playbackAnalytics.trackPause(artifact)
                consumptionAnalytics.trackListeningSpeedSet(artifact, sourceUrl, playbackSpeed.speed)
            }

            playbackState == 3 && position > 1000L -> {
                playbackAnalytics.trackPause(artifact)
                consumptionAnalytics.trackListeningSpeedSet(artifact, sourceUrl, playbackSpeed.speed)
            }

            playbackState == 2 && position > 0 -> {
                playbackAnalytics.trackMute(artifact)
                consumptionAnalytics.trackListeningSpeedReset(artifact, sourceUrl, playbackSpeed.speed)
            }
        }
    }

}
