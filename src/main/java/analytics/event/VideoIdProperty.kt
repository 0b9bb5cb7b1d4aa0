/*
 * Carries one video id string; toString prints "VideoId(videoId=<value>)".
 */
package analytics.event

data class VideoIdProperty(val videoId: String) : AnalyticsProperty {
    override fun toString(): String = "VideoId(videoId=$videoId)"
}
