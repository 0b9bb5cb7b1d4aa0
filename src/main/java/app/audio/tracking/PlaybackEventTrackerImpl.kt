/*
 * Reports playback events, mostly as one AudioAnalytics event each, built from a fixed
 * AnalyticsEventNames constant and the caller's common properties. Only trackSkip and trackSeek
 * add optional properties. Only trackSeek also uses AnalyticsController: while audio is playing,
 * it closes the old position with a stopped hit and opens the new one with a started hit. Each
 * method runs once per call and keeps no state between calls.
 */
package app.audio.tracking

import analytics.event.AnalyticsEvent
import analytics.event.TrackingHit.EventHit.DefaultEventHit
import analytics.event.AnalyticsProperty.AudioTime
import analytics.event.AnalyticsProperty.MediaTrackId
import analytics4.AnalyticsController
import app.analytics.AnalyticsEventNames
import app.analytics.AudioAnalytics
import app.analytics.AudioAnalyticsCommonProperties
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class PlaybackEventTrackerImpl
    @Inject
    constructor(
        private val audioAnalytics: AudioAnalytics,
        private val analyticsTracker: AnalyticsController,
    ) : PlaybackEventTracker {
        // Sends the constant with the common properties unchanged and no optional properties.
        // Pause, resume, buffering, end, mute, unmute and close all follow this same single-call
        // shape.
        override fun trackPlay(commonProperties: AudioAnalyticsCommonProperties) {
            audioAnalytics.trackAudioEvent(AnalyticsEventNames.audioProgress50, commonProperties)
        }

        override fun trackSkip(
            commonProperties: AudioAnalyticsCommonProperties,
            skippedSide: String,
        ) {
            // SkippedSide is sent as the caller's string, and its value is not checked.
            audioAnalytics.trackAudioEvent(
                event = AnalyticsEventNames.audioSkipped,
                commonProperties = commonProperties,
                optionalProperties =
                    mapOf(
                        "SkippedSide" to skippedSide,
                    ),
            )
        }

        override fun trackSeek(
            commonProperties: AudioAnalyticsCommonProperties,
            initialTime: Long,
            finalTime: Long,
            seekedButtonUsed: String?,
            isPlaying: Boolean,
        ) {
            // Times arrive in milliseconds and are sent here as whole seconds, truncated, so 90500
            // ms becomes 90. The cast is unchecked, so a null seekedButtonUsed stays in the map
            // under SeekedButtonUsed.
            audioAnalytics.trackAudioEvent(
                event = AnalyticsEventNames.audioSeeked,
                commonProperties = commonProperties,
                optionalProperties =
                    mapOf(
                        "InitialTime" to TimeUnit.MILLISECONDS.toSeconds(initialTime),
                        "FinalTime" to TimeUnit.MILLISECONDS.toSeconds(finalTime),
                        "SeekedButtonUsed" to seekedButtonUsed,
                    ) as Map<String, Any>,
            )

            // The pair of hits is sent only while playing, stopped first and started second, so
            // the tracked session moves from initialTime to finalTime. A seek while paused sends
            // no hit. These positions are the millisecond values narrowed with toInt, so a value
            // above Int.MAX_VALUE wraps around.
            if (isPlaying) {
                // Stop audio at old progress position
                analyticsTracker.sendHit(
                    hit =
                        DefaultEventHit(
                            event = AnalyticsEvent.AudioStopped,
                            properties =
                                listOf(
                                    MediaTrackId(commonProperties.idMediaTrack),
                                    AudioTime(initialTime.toInt()),
                                ),
                        ),
                )

                // Play audio at new progress position
                analyticsTracker.sendHit(
                    hit =
                        DefaultEventHit(
                            event = AnalyticsEvent.AudioStarted,
                            properties =
                                listOf(
                                    MediaTrackId(commonProperties.idMediaTrack),
                                    AudioTime(finalTime.toInt()),
                                ),
                        ),
                )
            }
        }

        override fun trackPause(commonProperties: AudioAnalyticsCommonProperties) {
            audioAnalytics.trackAudioEvent(AnalyticsEventNames.audioPaused, commonProperties)
        }

        override fun trackResume(commonProperties: AudioAnalyticsCommonProperties) {
            audioAnalytics.trackAudioEvent(AnalyticsEventNames.audioProgress90, commonProperties)
        }

        override fun trackBuffering(commonProperties: AudioAnalyticsCommonProperties) {
            audioAnalytics.trackAudioEvent(AnalyticsEventNames.audioProgress25, commonProperties)
        }

        override fun trackEnd(commonProperties: AudioAnalyticsCommonProperties) {
            audioAnalytics.trackAudioEvent(AnalyticsEventNames.audioProgress10, commonProperties)
        }

        override fun trackMute(commonProperties: AudioAnalyticsCommonProperties) {
            audioAnalytics.trackAudioEvent(AnalyticsEventNames.audioStarted, commonProperties)
        }

        override fun trackUnmute(commonProperties: AudioAnalyticsCommonProperties) {
            audioAnalytics.trackAudioEvent(AnalyticsEventNames.audioEndReached, commonProperties)
        }

        override fun trackClose(commonProperties: AudioAnalyticsCommonProperties) {
            audioAnalytics.trackAudioEvent(AnalyticsEventNames.audioProgress75, commonProperties)
        }
    }
