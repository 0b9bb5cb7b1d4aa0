/*
 * Turns player moments into analytics hits. Each public method picks one event and its extra
 * properties. send then puts the video's id, as text, and its title in front and passes one
 * DefaultEventHit to AnalyticsController.
 */
package co.belrovel.android.shortvideoplayer.ui

import analytics.event.AnalyticsEvent
import analytics.event.AnalyticsProperty
import analytics.event.MaxProgressPercentage
import analytics.event.SoundEnabledProperty
import analytics.event.TrackingHit
import analytics.event.VideoClosedEvent
import analytics.event.VideoEndReachedEvent
import analytics.event.VideoFailedEvent
import analytics.event.VideoIdProperty
import analytics.event.VideoLabelProperty
import analytics.event.VideoMutedEvent
import analytics.event.VideoPausedEvent
import analytics.event.VideoStartedEvent
import analytics.event.VideoUnmutedEvent
import analytics4.AnalyticsController
import co.belrovel.android.shortvideoplayer.ui.state.PlayerState
import javax.inject.Inject

/**
 * The short video player's events, written from ShortVideoPlayerViewModel's calls: each is sent as an
 * event hit through the app's AnalyticsController, with the video's id and title (the Video* events
 * and properties that AnalyticsEventMapper names). The sound state goes as SoundEnabled; the
 * player state is not sent.
 */
class AnalyticsTracker @Inject constructor(
    private val analyticsController: AnalyticsController,
) {
    /**
     * Sound is reported as the inverse of isMuted: a muted play sends SoundEnabled false.
     */
    fun trackPlay(videoId: Int, videoTitle: String, isMuted: Boolean, playerState: PlayerState) =
        send(VideoStartedEvent, videoId, videoTitle, SoundEnabledProperty(!isMuted))

    fun trackPause(videoId: Int, videoTitle: String, isMuted: Boolean, playerState: PlayerState) =
        send(VideoPausedEvent, videoId, videoTitle, SoundEnabledProperty(!isMuted))

    /**
     * Carries only the id and the title, with no sound property.
     */
    fun trackMute(videoId: Int, videoTitle: String) = send(VideoMutedEvent, videoId, videoTitle)

    fun trackUnmute(videoId: Int, videoTitle: String) = send(VideoUnmutedEvent, videoId, videoTitle)

    /**
     * progressPercent goes out unchanged as MaxProgressPercentage, with no clamping to 0–100.
     */
    fun trackVideoClosed(
        videoId: Int,
        videoTitle: String,
        progressPercent: Int,
        isMuted: Boolean,
        playerState: PlayerState,
    ) = send(
        VideoClosedEvent, videoId, videoTitle,
        SoundEnabledProperty(!isMuted), MaxProgressPercentage(progressPercent),
    )

    /**
     * Same properties as play and pause, under the end-reached event.
     */
    fun trackVideoEnd(videoId: Int, videoTitle: String, isMuted: Boolean, playerState: PlayerState) =
        send(VideoEndReachedEvent, videoId, videoTitle, SoundEnabledProperty(!isMuted))

    /**
     * Only the id and the title are sent; no error detail reaches the hit.
     */
    fun trackError(videoId: Int, videoTitle: String) = send(VideoFailedEvent, videoId, videoTitle)

    /**
     * Properties keep this order: id, title, then the extras as passed. For example,
     * trackVideoClosed(7, "Clip", 80, true, …) gives VideoId "7", VideoLabel "Clip", SoundEnabled
     * false, MaxProgressPercentage 80.
     */
    private fun send(event: AnalyticsEvent, videoId: Int, videoTitle: String, vararg more: AnalyticsProperty) {
        // Exactly one hit is sent per tracker call.
        analyticsController.sendHit(
            TrackingHit.EventHit.DefaultEventHit(
                event = event,
                properties = listOf(VideoIdProperty(videoId.toString()), VideoLabelProperty(videoTitle)) + more,
            ),
        )
    }
}
