/*
 * Resolves its color resource through ResourceColors on every call, so the result follows the
 * given context, and wraps the ARGB int as a Compose Color.
 */
package app.color.api

import android.content.Context
import androidx.annotation.ColorRes
import androidx.compose.ui.graphics.Color

internal data class ResourceColorProvider(
    @ColorRes val resId: Int
) : ColorProvider {
    override fun colorFor(context: Context): Color {
        return Color(ResourceColors.resolveColor(context, resId))
    }
}
