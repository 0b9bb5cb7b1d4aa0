/*
 * Declares four content events to report; each method takes only the common audio properties, with
 * no extra per-event data.
 */
package app.audio.tracking

import app.analytics.AudioAnalyticsCommonProperties

interface ContentEventTracker {
    fun trackContentOpened(commonProperties: AudioAnalyticsCommonProperties)

    fun trackContentClosed(commonProperties: AudioAnalyticsCommonProperties)

    fun trackContentShared(commonProperties: AudioAnalyticsCommonProperties)

    fun trackContentLiked(commonProperties: AudioAnalyticsCommonProperties)
}
