/*
 * Picks one of two fixed colors: colorFor reads night mode from the context's configuration, while
 * select takes the flag directly.
 */
package app.color2

import android.content.Context
import androidx.compose.ui.graphics.Color
import app.color.api.ColorProvider

data class DayNightColorProvider(
    val day: Color,
    val night: Color,
) : ColorProvider {
    override fun colorFor(context: Context): Color {
        return select(isNightMode = context.isNightMode)
    }

    fun select(isNightMode: Boolean): Color {
        return if (isNightMode) night else day
    }
}
