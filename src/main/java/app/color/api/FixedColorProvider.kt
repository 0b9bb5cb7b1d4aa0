/*
 * Provider that ignores the context and always returns the color it was built with.
 */
package app.color.api

import android.content.Context
import androidx.compose.ui.graphics.Color

internal data class FixedColorProvider(
    val color: Color
) : ColorProvider {
    override fun colorFor(context: Context): Color {
        return color
    }
}
