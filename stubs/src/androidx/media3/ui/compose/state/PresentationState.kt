// Stand-in for media3-ui-compose (androidx.media3:media3-ui-compose, not served here): the presentation
// state the short video player reads, only the video's size in dp (null until the player knows it),
// kept up to date from the player's onVideoSizeChanged.
package androidx.media3.ui.compose.state

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.platform.LocalDensity
import androidx.media3.common.Player
import androidx.media3.common.VideoSize

class PresentationState {
    var videoSizeDp: Size? by mutableStateOf(null)
        internal set
}

@Composable
fun rememberPresentationState(player: Player): PresentationState {
    val density = LocalDensity.current.density
    val state = remember(player) { PresentationState() }
    DisposableEffect(player) {
        fun update(size: VideoSize) {
            state.videoSizeDp = if (size.width == 0 || size.height == 0) null
            else Size(size.width * size.pixelWidthHeightRatio / density, size.height / density)
        }
        val listener = object : Player.Listener {
            override fun onVideoSizeChanged(videoSize: VideoSize) = update(videoSize)
        }
        update(player.videoSize)
        player.addListener(listener)
        onDispose { player.removeListener(listener) }
    }
    return state
}
