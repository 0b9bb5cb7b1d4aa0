/*
 * Enumerates three fixed-pixel choices: centre, top-left corner, or bottom-right corner.
 */
package co.belrovel.onereader.feature.zoom.view.touchview

enum class FixedPixel {
    CENTER, TOP_LEFT, BOTTOM_RIGHT
}
