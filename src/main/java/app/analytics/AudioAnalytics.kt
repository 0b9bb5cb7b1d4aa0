/*
 * Declares audio tracking: one call takes a prebuilt AudioAnalyticsCommonProperties bundle, the
 * other loose fields for a click.
 */
package app.analytics

interface AudioAnalytics {
    fun trackAudioEvent(
        event: String,
        commonProperties: AudioAnalyticsCommonProperties,
        optionalProperties: Map<String, Any>? = null
    )

    /**
     * Only articleId and page are required; every other argument defaults to null.
     */
    fun trackAudioClickedEvent(
        articleId: String,
        publicationId: Int? = null,
        articleTitle: String? = null,
        publicationTitle: String? = null,
        mediaTrackId: Int? = null,
        mediaId: Int? = null,
        page: String,
        optionalProperties: Map<String, Any>? = null
    )
}
