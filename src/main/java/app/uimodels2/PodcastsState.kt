/*
 * Three podcast list states; only Loaded carries the podcast models.
 */
package app.uimodels2

sealed class PodcastsState {
    object PodcastsLoading: PodcastsState()
    data class Loaded(val podcasts: List<PodcastUIModel>): PodcastsState()
    object PodcastsError: PodcastsState()
}
