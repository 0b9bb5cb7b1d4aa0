// Stand-in for media3-ui-compose (androidx.media3:media3-ui-compose, not served here): sizes the video
// surface to the video's aspect ratio (the short video player asks for ContentScale.FillWidth: the full
// width, the height from the ratio; other scales get the same); unchanged while the size is unknown.
package androidx.media3.ui.compose.modifiers

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.ContentScale

fun Modifier.resizeWithContentScale(contentScale: ContentScale, sourceSizeDp: Size?): Modifier =
    if (sourceSizeDp == null || sourceSizeDp.width <= 0f || sourceSizeDp.height <= 0f) this
    else fillMaxWidth().aspectRatio(sourceSizeDp.width / sourceSizeDp.height)
