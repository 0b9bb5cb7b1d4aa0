// Stand-in for media3-ui-compose (androidx.media3:media3-ui-compose, not served here): the one composable
// the short video player calls. A SurfaceView (surfaceType 1; any other value gets one too) hosted in an
// AndroidView, that the player renders its video to while the view is shown.
package androidx.media3.ui.compose

import android.view.SurfaceView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.Player

@Composable
fun PlayerSurface(player: Player, modifier: Modifier = Modifier, surfaceType: Int = 1) {
    AndroidView(
        factory = { context -> SurfaceView(context) },
        modifier = modifier,
        onRelease = { view -> player.clearVideoSurfaceView(view) },
        update = { view -> player.setVideoSurfaceView(view) },
    )
}
