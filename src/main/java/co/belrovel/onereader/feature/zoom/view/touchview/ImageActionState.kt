package co.belrovel.onereader.feature.zoom.view.touchview

/**
 * Represents the different action states the image can be in at any given time
 */
enum class ImageActionState {
    NONE,
    DRAG,
    ZOOM,
    FLING,
    ANIMATE_ZOOM
}
