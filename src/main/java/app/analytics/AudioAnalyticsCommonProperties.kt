/*
 * Bundles the publication, article and media-track fields shared by audio events; idMedia and
 * progress may stay null.
 */
package app.analytics

data class AudioAnalyticsCommonProperties(
    val idPublication: Int,
    val labelPublication: String,
    val idArticle: String,
    val labelArticle: String,
    val idMediaTrack: Int,
    val mediaTrackType: String,
    val idMedia: Int? = null,
    val progress: Long? = null
)
