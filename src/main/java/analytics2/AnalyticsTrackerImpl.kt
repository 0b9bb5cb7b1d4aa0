package analytics2

import app.analytics.AnalyticsEventNames
import app.analytics.AnalyticsTracker
import app.analytics.AudioAnalytics
import app.analytics.AudioAnalyticsCommonProperties
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl
import javax.inject.Inject

class AnalyticsTrackerImpl @Inject constructor(
    private val segmentTracker: AnalyticsTracker,
    private val userHandlerImpl: UserHandlerImpl,
) : AudioAnalytics {
    override fun trackAudioClickedEvent(
        articleId: String,
        publicationId: Int?,
        articleTitle: String?,
        publicationTitle: String?,
        mediaTrackId: Int?,
        mediaId: Int?,
        page: String,
        optionalProperties: Map<String, Any>?
    ) {
        // Optional properties go in first, so the fixed keys below overwrite any optional key with
        // the same name.
        val properties = buildMap {
            optionalProperties?.let { putAll(it) }
            put("IdArticle", articleId)
            put("IdPartner", userHandlerImpl.getPartnerAlias())
            // Null arguments are left out rather than sent as null values.
            publicationId?.let { put("IdPublication", it) }
            articleTitle?.let { put("LabelArticle", it) }
            publicationTitle?.let { put("LabelPublication", it) }
            mediaTrackId?.let { put("IdMediaTrack", it) }
            mediaId?.let { put("IdMedia", it) }
            put("InternalLocation", page)
        }
        segmentTracker.trackEvent(
            eventName = AnalyticsEventNames.ANALYTICS_EVENT_AUDIO_CLICKED,
            extraProperties = properties
        )
    }

    override fun trackAudioEvent(
        event: String,
        commonProperties: AudioAnalyticsCommonProperties,
        optionalProperties: Map<String, Any>?
    ) {
        // Unlike the clicked event, these keys are always sent, even when the value is null.
        val properties = mutableMapOf<String, Any?>(
            "IdPublication" to commonProperties.idPublication,
            "LabelPublication" to commonProperties.labelPublication,
            "IdArticle" to commonProperties.idArticle,
            "LabelArticle" to commonProperties.labelArticle,
            "IdMediaTrack" to commonProperties.idMediaTrack,
            "MediaTrackType" to commonProperties.mediaTrackType,
            "IdMedia" to commonProperties.idMedia,
        ).apply {
            // Applied last, so optional properties here overwrite common ones with the same key.
            optionalProperties?.let { putAll(it) }
        }

        segmentTracker.trackEvent(
            eventName = event,
            extraProperties = properties
        )
    }
}
