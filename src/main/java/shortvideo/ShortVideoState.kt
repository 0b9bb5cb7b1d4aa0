/*
 * Pairs a video item with a cell size that may be null.
 */
package shortvideo

import app.uimodels2.VideoUIModel

data class ShortVideoState(val videoItem: VideoUIModel, val videoCellSize: Int?)
