/*
 * Podcast type enum with a single value, HIGHLIGHTED_PODCAST.
 */
package co.belrovel.android.uimodels

enum class PodcastType {
    HIGHLIGHTED_PODCAST,
}
