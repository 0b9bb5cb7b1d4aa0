package co.belrovel.android.shortvideoplayer.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

/**
 * One of the short video player's icons (play, pause, muted, unmuted), written from the screen's
 * calls: the drawable as it is, in white over the video.
 */
@Composable
fun VideoPlayerIcon(@DrawableRes playerIcon: Int) {
    Icon(painter = painterResource(playerIcon), contentDescription = null, tint = Color.White)
}
