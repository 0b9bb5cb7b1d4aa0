/*
 * Resolves three more mode-specific colors: a surface tint as a uniform ColorStateList, a surface
 * color as an ARGB int, and an accent tint as a full state list.
 */
package app.theme

import android.content.Context
import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import fr.dratetro.R
import com.evdarix.onereader.data.DisplayMode

/**
 * getColor keeps only the resource's default color, and valueOf wraps it so every view state gets
 * that one color.
 */
fun DisplayMode.getSurfaceTintList(context: Context): ColorStateList {
    return ColorStateList.valueOf(
        ContextCompat.getColor(
            context,
            when (this) {
                DisplayMode.AUTO -> R.color.surface_tint_auto
                DisplayMode.LIGHT -> R.color.surface_tint_light
                DisplayMode.DARK -> R.color.surface_tint_dark
            },
        ),
    )
}

fun DisplayMode.getSurfaceColorValue(context: Context): Int {
    return ContextCompat.getColor(
        context,
        when (this) {
            DisplayMode.AUTO -> R.color.surface_color_value_auto
            DisplayMode.LIGHT -> R.color.surface_color_value_light
            DisplayMode.DARK -> R.color.surface_color_value_dark
        }
    )
}

fun DisplayMode.getAccentTintList(context: Context): ColorStateList {
    // The trailing !! turns a null lookup result into a NullPointerException, so callers always
    // receive a non-null list.
    return ContextCompat.getColorStateList(
        context,
        when (this) {
            DisplayMode.AUTO -> R.color.accent_tint_auto
            DisplayMode.LIGHT -> R.color.accent_tint_light
            DisplayMode.DARK -> R.color.accent_tint_dark
        },
    )!!
}
