/*
 * Carries one video label string; toString prints "VideoLabel(videoLabel=<value>)".
 */
package analytics.event

data class VideoLabelProperty(val videoLabel: String) : AnalyticsProperty {
    override fun toString(): String = "VideoLabel(videoLabel=$videoLabel)"
}
