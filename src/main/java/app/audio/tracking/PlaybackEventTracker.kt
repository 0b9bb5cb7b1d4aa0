/*
 * Declares the playback events the player reports. Most methods take only the common properties.
 * trackSkip adds which side was skipped, and trackSeek adds start and end times in milliseconds,
 * the button used if any, and whether audio was playing.
 */
package app.audio.tracking

import app.analytics.AudioAnalyticsCommonProperties

interface PlaybackEventTracker {
    fun trackPlay(commonProperties: AudioAnalyticsCommonProperties)

    fun trackSkip(
        commonProperties: AudioAnalyticsCommonProperties,
        skippedSide: String,
    )

    fun trackSeek(
        commonProperties: AudioAnalyticsCommonProperties,
        initialTime: Long,
        finalTime: Long,
        seekedButtonUsed: String?,
        isPlaying: Boolean,
    )

    fun trackPause(commonProperties: AudioAnalyticsCommonProperties)

    fun trackResume(commonProperties: AudioAnalyticsCommonProperties)

    fun trackBuffering(commonProperties: AudioAnalyticsCommonProperties)

    fun trackEnd(commonProperties: AudioAnalyticsCommonProperties)

    fun trackMute(commonProperties: AudioAnalyticsCommonProperties)

    fun trackUnmute(commonProperties: AudioAnalyticsCommonProperties)

    fun trackClose(commonProperties: AudioAnalyticsCommonProperties)
}
