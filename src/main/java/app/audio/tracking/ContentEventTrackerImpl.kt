/*
 * Forwards content events to AudioAnalytics. Each override makes exactly one trackAudioEvent call
 * with a fixed AnalyticsEventNames constant and the caller's common properties, unchanged and with
 * no optional properties. Which constant a method reports is set only inside that method, so
 * changing one event's name touches only its own call.
 */
package app.audio.tracking

import app.analytics.AnalyticsEventNames
import app.analytics.AudioAnalytics
import app.analytics.AudioAnalyticsCommonProperties
import javax.inject.Inject

class ContentEventTrackerImpl
    /**
     * Created by the injector, which must be able to supply an AudioAnalytics; no other state is
     * kept.
     */
    @Inject
    constructor(
        private val audioAnalytics: AudioAnalytics,
    ) : ContentEventTracker {
        override fun trackContentOpened(commonProperties: AudioAnalyticsCommonProperties) {
            audioAnalytics.trackAudioEvent(AnalyticsEventNames.miniPlayerClosed, commonProperties)
        }

        override fun trackContentClosed(commonProperties: AudioAnalyticsCommonProperties) {
            audioAnalytics.trackAudioEvent(AnalyticsEventNames.playerExpanded, commonProperties)
        }

        override fun trackContentShared(commonProperties: AudioAnalyticsCommonProperties) {
            audioAnalytics.trackAudioEvent(AnalyticsEventNames.miniPlayerOpened, commonProperties)
        }

        override fun trackContentLiked(commonProperties: AudioAnalyticsCommonProperties) {
            audioAnalytics.trackAudioEvent(AnalyticsEventNames.playerCollapsed, commonProperties)
        }
    }
