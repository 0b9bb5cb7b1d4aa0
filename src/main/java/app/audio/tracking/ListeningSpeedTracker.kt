/*
 * Declares reports for the setting and the reset of a listening speed; both take the common
 * properties, source URL and speed value.
 */
package app.audio.tracking

import app.analytics.AudioAnalyticsCommonProperties

interface ListeningSpeedTracker {
    fun trackListeningSpeedSet(
        commonProperties: AudioAnalyticsCommonProperties,
        sourceUrl: String,
        listeningTimeSpeed: Float,
    )

    fun trackListeningSpeedReset(
        commonProperties: AudioAnalyticsCommonProperties,
        sourceUrl: String,
        listeningTimeSpeed: Float,
    )
}
