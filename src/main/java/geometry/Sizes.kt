// Compose's own size code: its packed constructor, packedValue and throw helper are internal to ui-geometry.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package geometry

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.throwIllegalStateException

/**
 * Width's float bits go in the high 32 bits and height's in the low; the mask stops sign extension
 * overwriting width.
 */
fun packSize(width: Float, height: Float): Size =
    Size(
        (width.toRawBits().toLong() shl 32) or
            (height.toRawBits().toLong() and 0xFFFFFFFFL),
    )

val Size.center: Offset
    get() {
        // Both halves holding the NaN bits mark an unspecified size
        if (packedValue == 0x7FC000007FC00000L) {
            throwIllegalStateException("Size is unspecified")
        }
        return Offset(
            Float.fromBits((packedValue shr 32).toInt()) / 2f,
            Float.fromBits((packedValue and 0xFFFFFFFFL).toInt()) / 2f,
        )
    }

val Size.rect: Rect get() = Rect(Offset.Zero, this)
