/*
 * Factories hiding the internal providers: one resolves a color resource, the other returns a
 * fixed color.
 */
package app.color.api

import androidx.annotation.ColorRes
import androidx.compose.ui.graphics.Color

fun fromResource(@ColorRes resId: Int): ColorProvider {
    return ResourceColorProvider(resId)
}

fun fromColor(color: Color): ColorProvider {
    return FixedColorProvider(color)
}
