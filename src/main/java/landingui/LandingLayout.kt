package landingui

import androidx.annotation.DrawableRes
import androidx.compose.ui.layout.ContentScale

/**
 * The welcome screen's background for a landing variation: the image and how it is scaled.
 */
data class LandingLayout(
    @DrawableRes val backgroundImageId: Int,
    val contentScale: ContentScale,
)
