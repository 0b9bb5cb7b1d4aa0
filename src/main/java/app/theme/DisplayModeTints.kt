package app.theme

import android.content.Context
import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import app.res.ids.ColorRes
import com.evdarix.onereader.data.DisplayMode

/**
 * Wraps the resolved color in a single-state list, so every view state gets the same tint.
 */
fun DisplayMode.getSurfaceTintList(context: Context): ColorStateList {
    return ColorStateList.valueOf(
        ContextCompat.getColor(
            context,
            when (this) {
                DisplayMode.AUTO -> ColorRes.surfaceTintAuto
                DisplayMode.LIGHT -> ColorRes.surfaceTintLight
                DisplayMode.DARK -> ColorRes.surfaceTintDark
            },
        ),
    )
}

fun DisplayMode.getSurfaceColorValue(context: Context): Int {
    return ContextCompat.getColor(
        context,
        when (this) {
            DisplayMode.AUTO -> ColorRes.surfaceColorValueAuto
            DisplayMode.LIGHT -> ColorRes.surfaceColorValueLight
            DisplayMode.DARK -> ColorRes.surfaceColorValueDark
        }
    )
}

fun DisplayMode.getAccentTintList(context: Context): ColorStateList {
    // The !! throws NullPointerException when the resource cannot be resolved, instead of
    // returning null as getBackgroundTint does.
    return ContextCompat.getColorStateList(
        context,
        when (this) {
            DisplayMode.AUTO -> ColorRes.accentTintAuto
            DisplayMode.LIGHT -> ColorRes.accentTintLight
            DisplayMode.DARK -> ColorRes.accentTintDark
        },
    )!!
}
