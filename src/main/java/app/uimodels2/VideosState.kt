/*
 * Represents video loading as in progress, failed, unsupported format, or loaded; Loaded pairs UI
 * models with source Video records plus a reassignable loadMore model.
 */
package app.uimodels2

import co.belrovel.android.model.Video

sealed class VideosState {
    data object Loading : VideosState()
    data object Error : VideosState()
    data object UnsupportedVideoFormat : VideosState()
    data class Loaded(
        val videoUIModels: List<VideoUIModel>,
        val videos: List<Video>,
        var loadMore: LoadMoreUiModel? = null
    ) : VideosState()
}
