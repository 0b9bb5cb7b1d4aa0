/*
 * Reports listening-speed changes to two sinks in a fixed order. It first sends an AudioAnalytics
 * event with extra properties, then sends an AnalyticsController hit. The set and reset paths
 * differ only in their event name and hit event, so a change to the property map or the hit shape
 * usually has to be made in both. The current user's values are read from CurrentUserProvider on
 * every call and are not cached.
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
import co.belrovel.android.networking.cache.CurrentUserProvider
import javax.inject.Inject

class ListeningSpeedTrackerImpl
    @Inject
    constructor(
        private val analyticsTracker: AnalyticsController,
        private val audioAnalytics: AudioAnalytics,
        private val userProvider: CurrentUserProvider,
    ) : ListeningSpeedTracker {
        override fun trackListeningSpeedSet(
            commonProperties: AudioAnalyticsCommonProperties,
            sourceUrl: String,
            listeningTimeSpeed: Float,
        ) {
            // IdPartner and Store are read from userProvider's sessionId and email on each call,
            // and orEmpty turns a null into an empty string, so those keys never hold null. The
            // speed is passed on as the raw Float.
            audioAnalytics.trackAudioEvent(
                event = AnalyticsEventNames.contentListeningStarted,
                commonProperties = commonProperties,
                optionalProperties =
                    mapOf(
                        "IdPartner" to userProvider.sessionId.orEmpty(),
                        "SourceURL" to sourceUrl,
                        "ListeningTimeSpeed" to listeningTimeSpeed,
                        "Store" to userProvider.email.orEmpty(),
                    ),
            )

            // The hit carries only the track id and the position. A null progress reports 0, and
            // toInt drops any fractional part, so 42.7 becomes 42.
            analyticsTracker.sendHit(
                hit =
                    DefaultEventHit(
                        event = AnalyticsEvent.AudioStarted,
                        properties =
                            listOf(
                                MediaTrackId(commonProperties.idMediaTrack),
                                AudioTime(commonProperties.progress?.toInt() ?: 0),
                            ),
                    ),
            )
        }

        // Follows the same steps as trackListeningSpeedSet, but uses the ended event name and an
        // AudioStopped hit; the speed is still sent as passed.
        override fun trackListeningSpeedReset(
            commonProperties: AudioAnalyticsCommonProperties,
            sourceUrl: String,
            listeningTimeSpeed: Float,
        ) {
            audioAnalytics.trackAudioEvent(
                event = AnalyticsEventNames.contentListeningEnded,
                commonProperties = commonProperties,
                optionalProperties =
                    mapOf(
                        "IdPartner" to userProvider.sessionId.orEmpty(),
                        "SourceURL" to sourceUrl,
                        "ListeningTimeSpeed" to listeningTimeSpeed,
                        "Store" to userProvider.email.orEmpty(),
                    ),
            )

            analyticsTracker.sendHit(
                hit =
                    DefaultEventHit(
                        event = AnalyticsEvent.AudioStopped,
                        properties =
                            listOf(
                                MediaTrackId(commonProperties.idMediaTrack),
                                AudioTime(commonProperties.progress?.toInt() ?: 0),
                            ),
                    ),
            )
        }
    }
