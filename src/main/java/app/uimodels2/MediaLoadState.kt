/*
 * Three media load states; only Loaded carries a list of medias.
 */
package app.uimodels2

sealed class MediaLoadState {
    data object Loading : MediaLoadState()
    data class Loaded(val medias: List<MediaUiModel>) : MediaLoadState()
    data object Error : MediaLoadState()
}
