/*
 * Yields a Compose color, given a context to resolve it if needed.
 */
package app.color.api

import android.content.Context
import androidx.compose.ui.graphics.Color

interface ColorProvider {
    fun colorFor(context: Context): Color
}
