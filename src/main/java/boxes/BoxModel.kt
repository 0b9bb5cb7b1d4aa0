package boxes

import android.graphics.RectF
import box.BoxHit

/**
 * A box as the zoom view's box layer draws it: its bounds in fractions of the page image (0..1),
 * its colour, and what a touch on it reaches.
 */
data class BoxModel(
    val bounds: RectF,
    val color: Int,
    val hit: BoxHit?,
)
